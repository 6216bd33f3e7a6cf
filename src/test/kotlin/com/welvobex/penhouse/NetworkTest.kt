package com.welvobex.penhouse

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.cjj.MaterialRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NetworkTest {

    @Test
    fun brandListPagesOnLoadMoreAndRefreshesPageOne() {
        val type = openBrand(0)
        val list = type.findViewById<ListView>(R.id.type_listview)
        assertEquals(5, list.adapter.count)
        // An upward drag that comes to rest at the list's end fires onRefreshLoadMore. Page two
        // adds two pens, seven in all.
        drag(list, -600f)
        waitFor { type.dataList.size == 7 }
        // Page two is the last for this brand, so another load-more is expected to leave
        // currentPage at 2 and the list at seven.
        drag(list, -600f)
        assertEquals(2, type.currentPage)
        assertEquals(7, type.dataList.size)
        // The list is dragged down first to bring it back to the top, so the pull on the refresh
        // layout can set its spinner going and fire onRefresh. The refresh is expected to reload
        // page one alone.
        drag(list, 600f)
        drag(type.findViewById(R.id.refresh), 600f)
        waitFor { type.dataList.size == 5 }
        drag(list, -600f)
        waitFor { type.dataList.size == 7 }
        // After a refresh, load-more must append page two once and in order, without repeating ids
        // loaded before the refresh.
        assertEquals(listOf(101, 102, 103, 104, 105, 106, 107), type.dataList.map { it.id })
    }

    @Test
    fun failedRequestShowsErrorAndStopsTheSpinner() {
        val type = openBrand(0)
        val refresh = type.findViewById<MaterialRefreshLayout>(R.id.refresh)
        // With the proxy on a dead port the refresh request fails. waitFor returns once the app
        // has stopped the spinner.
        whileCmsIsDown {
            drag(refresh, 600f)
            waitFor { !refresh.isRefreshing }
        }
        // The LoadViewHelper stub replaces the list with a LinearLayout holding a TextView and a
        // Button, and a Button is a TextView. So exactly one LinearLayout child remains, and
        // type_listview is gone.
        val error = (0 until refresh.childCount).map { refresh.getChildAt(it) }.filterIsInstance<LinearLayout>().single()
        assertEquals(listOf("加载失败", "重试"), (0..1).map { (error.getChildAt(it) as TextView).text })
        assertNull(type.findViewById(R.id.type_listview))
    }

    @Test
    fun searchListsMatchingPensWithLoadMore() {
        val main = launchMain()
        main.findViewById<View>(R.id.search).performClick()
        val search = started<SearchActivity>(main)
        // The search bar's text field comes from the floatingsearchview library's own ids. query
        // submits the text with an Enter key-up.
        val input = search.findViewById<EditText>(com.arlib.floatingsearchview.R.id.search_bar_text)
        fun query(text: String) {
            input.setText(text)
            input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        }
        query("M")
        waitFor { search.dataList.size == 5 }
        val list = search.findViewById<ListView>(R.id.listView)
        // A load-more while the CMS is down is expected to show the failure toast. The drag that
        // follows retries and brings the sixth match.
        whileCmsIsDown {
            drag(list, -600f)
            waitFor { ShadowToast.getTextOfLatestToast() == "加载失败" }
        }
        drag(list, -600f)
        waitFor { search.dataList.size == 6 }
        assertTrue(search.dataList.all { it.title.contains("M") })
        assertFalse(search.dataList.any { it.title.contains("P205") })

        // Position 5 is the sixth item, the one from the retried page. Its PenActivity takes the
        // pen's title.
        list.performItemClick(null, 5, 0)
        assertEquals(search.dataList[5].title, started<PenActivity>(search).title)

        query("M4")
        // Each new query replaces the list instead of appending to it.
        waitFor { search.dataList.map { it.id } == listOf(102) }
        query("M8")
        waitFor { search.dataList.map { it.id } == listOf(101) }
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.tagV).visibility)

        query("")
        waitFor { search.dataList.isEmpty() }
    }
}
