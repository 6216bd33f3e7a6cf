/*
 * Searches a remote API by keyword and shows the paged results in a list; tapping a row opens
 * PenActivity with that item. A search action or a pull-to-refresh requests page 1 and replaces
 * the list, while load-more raises currentPage and appends the next page. All paths go through
 * getData(), which shares keyword, currentPage, pageCount and dataList with the listeners.
 * dataList is only changed inside runOnUiThread blocks, because the adapter reads it on the UI
 * thread.
 */
package com.welvobex.penhouse

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.arlib.floatingsearchview.FloatingSearchView
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion
import com.cjj.MaterialRefreshLayout
import com.cjj.MaterialRefreshListener
import com.github.kittinunf.fuel.httpGet
import com.google.gson.Gson
import java.net.URLEncoder

class SearchActivity : AppCompatActivity(), AdapterView.OnItemClickListener {
    var listView: ListView? = null
    /**
     * The adapter is built on this same list instance, so it is only ever changed in place with
     * clear and addAll, never reassigned, or the list view would keep showing the old list.
     */
    var dataList: MutableList<TypeBean> = mutableListOf()
    var adapter: TypeAdapter? = null
    var materialRefreshLayout : MaterialRefreshLayout? = null
    var currentPage = 1
    /**
     * Stays 0 until a page-1 response arrives, so getData() refuses any load-more before the first
     * successful search.
     */
    var pageCount = 0
    var keyword: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        supportActionBar?.hide()
        adapter = TypeAdapter(dataList, this)//this是在activity中，就是当前activity的上下文
        materialRefreshLayout = findViewById(R.id.refresh)
        materialRefreshLayout?.setMaterialRefreshListener(object : MaterialRefreshListener() {
            override fun onRefresh(materialRefreshLayout: MaterialRefreshLayout?) {
                // Refresh reuses the keyword of the last search action; with no keyword, no
                // request is made.
                if(keyword.isNullOrEmpty()){
                    return
                }
                getData("http://search-host.example/api/search?keyword=${URLEncoder.encode(keyword, "UTF-8")}", 1, false)
            }

            override fun onRefreshLoadMore(materialRefreshLayout: MaterialRefreshLayout?) {
                if(keyword.isNullOrEmpty()){
                    return
                }
                // The page is advanced before the request, and getData() takes it back when it is
                // past pageCount or the request fails.
                currentPage++
                getData("http://search-host.example/api/search?keyword=${URLEncoder.encode(keyword, "UTF-8")}", currentPage, true)



            }
        })
        // Turns on the pull-up gesture that calls onRefreshLoadMore above.
        materialRefreshLayout?.setLoadMore(true)
        val searchView = findViewById<FloatingSearchView>(R.id.floating_search_view)
        searchView.setOnSearchListener(object : FloatingSearchView.OnSearchListener {
            override fun onSearchAction(currentQuery: String?) {
                // The keyword is stored even when it is empty, which makes later refresh and
                // load-more gestures do nothing until a non-empty search is made.
                keyword = currentQuery
                if(!currentQuery.isNullOrEmpty()) {
                    getData("http://search-host.example/api/search?keyword=${URLEncoder.encode(currentQuery, "UTF-8")}", 1, false)
                }
                else {
                    // An empty query empties the list instead of sending a request.
                    runOnUiThread {
                        dataList.clear()
                        adapter?.notifyDataSetChanged()
                    }

                }
            }

            override fun onSuggestionClicked(searchSuggestion: SearchSuggestion?) {
            }
        })
        searchView.setOnQueryChangeListener(object : FloatingSearchView.OnQueryChangeListener {
            override fun onSearchTextChanged(oldQuery: String?, newQuery: String?) {
                println("newQuery:${newQuery}")
            }
        })
        listView = findViewById(R.id.listView)
        listView?.adapter = adapter
         listView?.onItemClickListener = this

    }

    // Loads one result page; with loadMore the items are appended, otherwise they replace the list
    fun getData(url: String, page: Int, loadMore: Boolean) { if (loadMore&& currentPage>pageCount) {

        // Example: with pageCount 3 and currentPage 3, load-more raises the page to 4; 4 > 3, so
        // it drops back to 3 and the spinner stops without a request.
        currentPage--
        materialRefreshLayout?.finishRefreshLoadMore()
        return
    }
        "${url}&page=${page}"
            .httpGet()
            .timeout(1000)
            .responseString { _, _, result ->
                val (data, error) = result
                println("error:" + error)

                // A null error means success, and data then holds the response body that Gson maps
                // to ResultBean.
                if (error == null) {
                    val bean = Gson().fromJson(data, ResultBean::class.java)
                    runOnUiThread {
                        if (!loadMore) {
                            dataList.clear()
                            dataList.addAll(bean.items)
                            // Only the replace path resets the paging state from the response's
                            // _meta.
                            pageCount = bean._meta.pageCount
                            currentPage = 1
                        } else {
                            dataList.addAll(bean.items)
                        }
                        adapter?.notifyDataSetChanged()
                    }
                } else {
                    //加载失败
                    runOnUiThread {
                        // Undoes the increment made in onRefreshLoadMore, so the same page is
                        // asked for again on the next load-more.
                        if (loadMore) currentPage--
                        Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            .callback {
                // Stops whichever spinner started this request, as chosen by loadMore.
                if (loadMore) {
                    materialRefreshLayout?.finishRefreshLoadMore()
                } else {
                    materialRefreshLayout?.finishRefresh()
                }
            }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val intent = Intent(this, PenActivity::class.java)
        // The position indexes dataList directly because the adapter shows that list. The row is
        // passed as JSON under "data", and its category as JSON under "cat", which is null when
        // the item has no category.
        intent.putExtra("data", dataList[position].toJson())
        intent.putExtra("cat", dataList[position].category?.toJson())
        startActivity(intent)
    }
}
