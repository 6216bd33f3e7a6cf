/*
 * Lists the items of one category, fetched page by page from an HTTP API, in a pull-to-refresh
 * ListView and opens a detail screen when a row is tapped. onCreate decodes the category from the
 * launching intent, builds the request URL and wires refresh and load-more to getData, which
 * fetches one page and then, on the UI thread, replaces or extends dataList, the same list
 * TypeAdapter renders. currentPage and pageCount are shared between the load-more listener and
 * getData: the listener increments first, and getData rolls the increment back when it passes
 * pageCount or the request fails. While started, the screen also shows a floating comparison
 * badge, and it hosts two banner ads in one container.
 */
package com.welvobex.penhouse

import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.cjj.MaterialRefreshLayout
import com.cjj.MaterialRefreshListener
import com.github.kittinunf.fuel.httpGet
import com.google.gson.Gson
import com.helper.loadviewhelper.load.LoadViewHelper
import com.imuxuan.floatingview.FloatingMagnetView
import com.imuxuan.floatingview.FloatingView
import com.imuxuan.floatingview.MagnetViewListener
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory
import com.miui.zeus.mimo.sdk.ad.IAdWorker
import com.miui.zeus.mimo.sdk.listener.MimoAdListener
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError
import com.xiaomi.ad.common.pojo.AdType

class TypeActivity : AppCompatActivity(), AdapterView.OnItemClickListener,  UnifiedBannerADListener {

    var adapter: TypeAdapter? = null
    var materialRefreshLayout: MaterialRefreshLayout? = null
    /**
     * Stays 0 until a refresh succeeds, so a load-more before that always rolls back: currentPage
     * 2 > 0.
     */
    var pageCount: Int = 0
    /**
     * TypeAdapter holds this same list object, so it is changed in place and never reassigned.
     */
    var dataList: MutableList<TypeBean> = mutableListOf()
    var currentPage: Int = 1
    var cat: CategoryBean? = null
    var loaderHelper: LoadViewHelper? = null
    var mBannerAd: IAdWorker? = null
    var bannerContainer: ViewGroup? = null
    var bv: UnifiedBannerView? = null

    /**
     * Callbacks for the UnifiedBannerView built in getBanner; only exposure, receive and no-ad are
     * logged.
     */
    override fun onADExposure() {
        println("onADExposure")
            }

    override fun onNoAD(adError: AdError?) {
        println("onNoAD:$adError")
    }

    override fun onADClicked() {


    }

    override fun onADCloseOverlay() {

    }

    override fun onADClosed() {
    }

    override fun onADLeftApplication() {

    }

    override fun onADOpenOverlay() {

    }

    override fun onADReceive() {
        println("onADReceive")

    }
    /**
     * The badge is rebuilt on every start only when comparePens has entries; onStop detaches and
     * removes it, so a stale count is not carried over.
     */
    override fun onStart() {
        super.onStart()
        FloatingView.get().attach(this)
        if(comparePens.size>0){
            createPKView(comparePens.size)
        }
    }
    override fun onStop() {
        super.onStop()
        FloatingView.get().detach(this)
        FloatingView.get().remove()
    }
    /**
     * Builds the floating badge showing num above a fixed label, pinned to the end edge and
     * vertically centred; tapping it opens PkActivity.
     */
    fun createPKView(num:Int){
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val params1 = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)


        FloatingView.get().add()
        val text = TextView(this)
        text.textAlignment = TextView.TEXT_ALIGNMENT_CENTER
        text.text = "$num\n对比"
        params1.gravity = Gravity.CENTER
        text.layoutParams = params1
        text.setTextColor(Color.WHITE)
        text.textSize = 16f
        FloatingView.get().view.addView(text)
        FloatingView.get().view.setBackgroundColor(Color.parseColor("#ffbb33"))
        FloatingView.get().view.setIconImage(R.drawable.abc_list_selector_background_transition_holo_dark)

        // marginEnd is a raw pixel value, not scaled by density.
        params.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        params.marginEnd = 10
        FloatingView.get().view.layoutParams = params

        FloatingView.get().listener(object : MagnetViewListener {
            override fun onRemove(magnetView: FloatingMagnetView?) {
            }

            override fun onClick(magnetView: FloatingMagnetView?) {
                val intent = Intent(magnetView?.context, PkActivity::class.java)
                startActivity(intent)
            }
        })
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_type)

        // The extra is turned into a string with toString and parsed as JSON; if Gson yields null,
        // cat!! below throws.
        val jsonStr = intent.getSerializableExtra("cat").toString()
        this.cat = Gson().fromJson(jsonStr, CategoryBean::class.java)
        val url = "http://cms.example/api?cat=${this.cat!!.id}"

        adapter = TypeAdapter(dataList, this)

        this.materialRefreshLayout = findViewById(R.id.refresh)

        // A pull refresh always reloads page 1 and replaces the list.
        this.materialRefreshLayout?.setMaterialRefreshListener(object : MaterialRefreshListener() {
            override fun onRefresh(materialRefreshLayout: MaterialRefreshLayout?) {
                getData(url, 1, false)
            }

            override fun onRefreshLoadMore(materialRefreshLayout: MaterialRefreshLayout?) {
                // The page number goes up before the request, and getData takes it back when it
                // passes pageCount or the request fails.
                currentPage++
                println("currentPage:$currentPage")
                getData(url, currentPage, true)
            }
        })

        this.materialRefreshLayout?.setLoadMore(true)

        val listview = findViewById<ListView>(R.id.type_listview)
        listview.adapter = adapter
        listview.onItemClickListener = this
        // First load; its success sets pageCount, which load-more depends on.
        getData(url, 1, false)


        this.bannerContainer = findViewById<ViewGroup>(R.id.container)
        // Both banner providers draw into bannerContainer: getBanner adds a UnifiedBannerView,
        // then the Mimo worker is created below.
        getBanner()?.loadAD()
        val bannerAdListener: MimoAdListener = object : MimoAdListener {
            override fun onAdLoaded(p0: Int) {
                println("onAdLoaded:$p0")            }

            override fun onAdFailed(errorMsg: String?) {
                println("onAdFailed:$errorMsg")
            }

            override fun onAdClick() {
            }

            override fun onAdPresent() {
                println("onAdPresent")
            }

            override fun onAdDismissed() {
            }

            override fun onStimulateSuccess() {
            }
        }
        try {
            // Any exception while creating or showing the Mimo banner is swallowed, so the screen
            // still opens.
            mBannerAd = AdWorkerFactory.getAdWorker(this, bannerContainer, bannerAdListener, AdType.AD_BANNER)
            mBannerAd?.loadAndShow(TYPE_ACTIVITY_BANNER_AD)} catch (e: Exception) {
            // 广告加载失败时忽略
        }


    }

    /**
     * Returns the cached banner if one exists; otherwise it creates one with APPID and the banner
     * id, registers this activity as its listener and adds it to the container at screen width.
     */
    private fun getBanner(): UnifiedBannerView? {
        val qqBannerId = QQ_TYPE_ACTIVITY_BANNER_AD
        if (this.bv != null) {
            return this.bv
        }
        if (bv != null) {
            bannerContainer?.removeView(bv)
            bv?.destroy()
        }
        this.bv = UnifiedBannerView(this, APPID, qqBannerId, this)
        bannerContainer?.addView(bv, getUnifiedBannerLayoutParams())
        return bv

    }

    /**
     * The height is the width divided by 6.4; for a 1080 px wide screen, round(168.75) gives 169
     * px.
     */
    private fun getUnifiedBannerLayoutParams(): FrameLayout.LayoutParams {
        val screenSize = Point()
        windowManager.defaultDisplay.getSize(screenSize)
        return FrameLayout.LayoutParams(screenSize.x,
            Math.round(screenSize.x.toFloat() / 6.4F))
    }

    /**
     * Releases both ad objects created in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.mBannerAd?.recycle()
        this.bv?.destroy()
    }

    /**
     * Fetches one page; loadMore chooses between appending and replacing, and which refresh
     * indicator is closed afterwards.
     */
    private fun getData(url: String, page: Int, loadMore: Boolean) {

        // Example: with pageCount 3, a load-more raises currentPage to 4, and here it drops back
        // to 3 and the spinner closes without a request.
        if (loadMore && this.currentPage > this.pageCount) {
            this.currentPage--
            this.materialRefreshLayout?.finishRefreshLoadMore()
            return
        }

        // The page goes on as a second query parameter, e.g. "...?cat=5&page=2".
        val request = url + "&page=$page"

        request.httpGet().timeout(1000).responseString { request, response, result ->
            result.fold(
                success = {
                    val resultBean = Gson().fromJson(it, ResultBean::class.java)
                    println("datas:$resultBean")

                    this.runOnUiThread {
                        // A refresh replaces the items and the page count, and resets currentPage so
                        // load-more counts again from page 1; load-more only appends items.
                        if (!loadMore) {
                            // clear plus addAll keeps the shared list object, so the adapter sees
                            // the new items after notifyDataSetChanged.
                            dataList.clear()
                            dataList.addAll(resultBean.items)
                            pageCount = resultBean._meta.pageCount
                            currentPage = 1
                        } else {
                            dataList.addAll(resultBean.items)
                        }
                        adapter?.notifyDataSetChanged()
                    }

                },
                failure = {
                    this.runOnUiThread {
                        // A failed load-more rolls the page back so the next attempt asks for the
                        // same page; a new LoadViewHelper then shows the error view over the list.
                        if (loadMore) currentPage--
                        val listview = findViewById<ListView>(R.id.type_listview)
                        loaderHelper = LoadViewHelper(listview)
                        loaderHelper?.showError("加载失败", "重试")
                    }

                })
        }.callback {
            // Closes whichever indicator matches the request kind.
            if (loadMore) {
                this.materialRefreshLayout?.finishRefreshLoadMore()
            } else {
                this.materialRefreshLayout?.finishRefresh()
            }
        }

    }

    /**
     * Hands the tapped item and the category to PenActivity as JSON strings; position indexes
     * dataList directly.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val newIntent = Intent(this, PenActivity::class.java)
        newIntent.putExtra("data", dataList[position].toJson())
        newIntent.putExtra("cat", cat?.toJson())
        startActivity(newIntent)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.type_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val intent = Intent(this, BrandActivity::class.java)
        when (item?.itemId) {
            R.id.action_brand -> {
                // Forwards the category extra in the same string form this screen received.
                intent.putExtra("cat", this.intent.getSerializableExtra("cat").toString())
                startActivity(intent)
            }

            // Consumes the event after going back.
            R.id.home-> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
