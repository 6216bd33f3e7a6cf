// Stand-in for the floating-view library com.imuxuan.floatingview, which no registry serves: one
// view that floats over the content of the activity it is attached to; a tap calls onClick.
package com.imuxuan.floatingview

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

class FloatingView private constructor() {
    private var container: ViewGroup? = null
    private var magnetView: FloatingMagnetView? = null
    private var listener: MagnetViewListener? = null

    val view: FloatingMagnetView
        get() = magnetView!!

    fun add() = apply {
        val parent = container ?: return@apply
        if (magnetView == null) {
            magnetView = FloatingMagnetView(parent.context).also {
                it.setOnClickListener { v -> listener?.onClick(v as FloatingMagnetView) }
                parent.addView(it)
            }
        }
    }

    fun remove() = apply {
        magnetView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        magnetView = null
    }

    fun attach(activity: Activity) = apply {
        container = activity.findViewById(android.R.id.content)
        magnetView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            container?.addView(it)
        }
    }

    fun detach(activity: Activity) = apply {
        magnetView?.let { container?.removeView(it) }
        container = null
    }

    fun listener(l: MagnetViewListener?) = apply { listener = l }

    companion object {
        private val instance = FloatingView()

        fun get() = instance
    }
}

open class FloatingMagnetView(context: Context) : FrameLayout(context) {
    // The icon lies under the views added before it.
    fun setIconImage(resId: Int) {
        addView(ImageView(context).apply { setImageResource(resId) }, 0, LayoutParams(-1, -1))
    }
}

interface MagnetViewListener {
    fun onRemove(magnetView: FloatingMagnetView?)

    fun onClick(magnetView: FloatingMagnetView?)
}
