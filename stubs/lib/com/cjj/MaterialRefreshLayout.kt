// Stand-in for com.cjj's MaterialRefreshLayout, which no registry serves, on androidx's
// SwipeRefreshLayout: a pull calls onRefresh; with load-more on, a scroll of the list that comes to
// rest at its end calls onRefreshLoadMore, once until finishRefreshLoadMore.
package com.cjj

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.AbsListView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class MaterialRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {
    private var listener: MaterialRefreshListener? = null
    private var loadMore = false
    private var loadingMore = false

    fun setMaterialRefreshListener(l: MaterialRefreshListener) {
        listener = l
    }

    fun setLoadMore(on: Boolean) {
        loadMore = on
    }

    fun finishRefresh() {
        isRefreshing = false
    }

    fun finishRefreshLoadMore() {
        loadingMore = false
    }

    // A pull that, on release, sets the spinner going calls onRefresh at once.
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val refreshing = isRefreshing
        val handled = super.onTouchEvent(ev)
        if (!refreshing && isRefreshing) listener?.onRefresh(this)
        return handled
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        (getChildAt(childCount - 1) as? AbsListView)?.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, state: Int) {
                val atEnd = view.lastVisiblePosition == view.count - 1
                if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && loadMore && !loadingMore && atEnd) {
                    loadingMore = true
                    listener?.onRefreshLoadMore(this@MaterialRefreshLayout)
                }
            }

            override fun onScroll(view: AbsListView, first: Int, visible: Int, total: Int) {}
        })
    }
}

abstract class MaterialRefreshListener {
    abstract fun onRefresh(materialRefreshLayout: MaterialRefreshLayout?)

    open fun onRefreshLoadMore(materialRefreshLayout: MaterialRefreshLayout?) {}
}
