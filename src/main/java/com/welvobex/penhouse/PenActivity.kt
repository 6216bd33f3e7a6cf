/*
 * Shows the detail page for one pen, decoding the pen and its category from JSON strings in the
 * launching intent's "data" and "cat" extras. Views are filled by turning field names into view
 * ids, images load through Glide, and rich text is rendered with RichText. The compare button adds
 * the pen to the shared comparePens collection or removes it, and PkActivity reads that same
 * collection. changeState keeps the button's colour and icon in step with isPkAdded.
 */
package com.welvobex.penhouse

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.miui.zeus.mimo.sdk.ad.IAdWorker
import com.miui.zeus.mimo.sdk.listener.MimoAdListener
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.youth.banner.Banner
import com.youth.banner.Transformer
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.ImageLoader
import com.zzhoujay.richtext.RichText

class PenActivity : AppCompatActivity(), OnBannerListener {

    var pen: TypeBean? = null
    val imageList = ArrayList<String>()
    var myAdWorker: IAdWorker? = null
    var fontsize = 16f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pen)
        // A missing extra becomes the text "null", which Gson decodes to null. That is why pen is
        // read through safe calls.
        var pendata = intent.getSerializableExtra("data").toString()
        pen = Gson().fromJson(pendata, TypeBean::class.java)
        var cat = intent.getSerializableExtra("cat").toString()
        var catb = Gson().fromJson(cat, CategoryBean::class.java)
        var dminfo = arrayOf("name","thumb","country")
        // Each key is both a view id name and a category field. "thumb" feeds an ImageView, while
        // the others take their text from catb.getValue for the same key.
        dminfo.forEach {
            val id = resources.getIdentifier(it, "id", packageName)
            if (it == "thumb"){
                var tbv = findViewById<ImageView>(id)
                Glide.with(this).load(BASE_API + catb.thumb).into(tbv)
            }else{
                var tbv = findViewById<TextView>(id)
                tbv.text = catb?.getValue(it).toString()
            }
        }
        var countryIcon = findViewById<ImageView>(R.id.countryIcon)
        // The flag path comes from the country value, so a value X loads BASE_API +
        // "/static/country/X.png".
        Glide.with(this).load(BASE_API + "/static/country/" + catb?.getValue("country").toString() +".png").into(countryIcon)
        title = pen?.title
        var sp = PreferenceManager.getDefaultSharedPreferences(this)
        var cfgFontsize = sp.getString("font_size",null)
        // Only a non-empty stored value replaces the default of 16. This must happen before
        // initBanner, which applies fontsize to the content view.
        if (!cfgFontsize.isNullOrEmpty()){
            fontsize = cfgFontsize.toFloat()}
        initBanner()

        var method = findViewById<TextView>(R.id.method)
        method.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        method.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // A fresh dialog is built on every tap. Because it is cancelable, back or an
                // outside tap closes it as well as the close button.
                var dialog = DialogPlus.newDialog(this@PenActivity)
                    .setHeader(R.layout.method_dialog_titleview)
                    .setContentHolder(ViewHolder(R.layout.method_dialog))
                    .setGravity(Gravity.CENTER)
                    .setCancelable(true)
                    .create()
                var mtv = dialog.holderView.findViewById<TextView>(R.id.method_tv)

                // Only the first method entry is shown. A null pen, null method list or empty list
                // passes null to RichText.
                RichText.from(pen?.method?.firstOrNull()?.description)
                    .resetSize(true)
                    .bind(this@PenActivity)
                    .into(mtv)
                var closebtn = dialog.headerView.findViewById<ImageButton>(R.id.closebtn)
                var methodTitle = dialog.headerView.findViewById<TextView>(R.id.method_title)
                methodTitle.text = pen?.method?.firstOrNull()?.title
                closebtn.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                    }
                })

                dialog.show()
            }
        })

        val myAdListener = object : MimoAdListener {
            override fun onAdLoaded(p0: Int) {
                println("onAdLoaded:$p0")
            }

            override fun onAdPresent() {
                println("onAdPresent")
            }

            override fun onAdClick() {

            }

            override fun onStimulateSuccess() {

            }

            override fun onAdDismissed() {

            }

            override fun onAdFailed(errorMsg: String?) {
                println("onAdFailed:$errorMsg")
            }

        }
        var pkbtn = findViewById<Button>(R.id.pkButton)
        // When the pen is already in the collection from an earlier visit, the page opens with the
        // button active.
        if(isPkAdded()){
            changeState(pkbtn, ToolButtonState.ACTIVE)
        }
        pkbtn.setOnClickListener(object : View.OnClickListener{

            override fun onClick(v: View?) {
                if (isPkAdded()){
                    // Entries are matched by id, not by object, because each onCreate decodes a
                    // new TypeBean, which is a different instance from the one stored earlier.
                    val pkp = comparePens.firstOrNull { p -> p.id == pen!!.id }
                    if (pkp != null) {
                        comparePens.remove(pkp)
                    }
                    changeState(pkbtn, ToolButtonState.NORMAL)
                }else{
                    comparePens.add(pen!!)
                    changeState(pkbtn, ToolButtonState.ACTIVE)
                }
                // The checked flag changes only while fewer than two entries are checked, and it
                // is set to the pen's current membership. For example, if A is checked and B is
                // added, the count is 1 and B becomes checked. If A and B are checked and C is
                // added, the count is 2 and C keeps its decoded flag.
                if (comparePens.filter { p-> p.checked }.size < 2){
                    pen!!.checked = this@PenActivity.isPkAdded()
                }
            }

        })
    }

    /**
     * NORMAL gives grey text and the plain icon, and ACTIVE gives the primary colour and the
     * active icon. setCompoundDrawables draws using the drawable's bounds, so they are set to the
     * intrinsic size first.
     */
    fun changeState(btn: Button, status: ToolButtonState){
        btn.setTextColor(if (status == ToolButtonState.NORMAL) Color.parseColor("#666666") else resources.getColor(R.color.colorPrimary))
        var drawable: Drawable = resources.getDrawable(if (status == ToolButtonState.NORMAL) R.drawable.ic_duibi else R.drawable.ic_duibi_active)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        btn.setCompoundDrawables(drawable, null, null, null)
    }

    /**
     * Membership is decided by id and needs a non-null pen.
     */
    fun isPkAdded() : Boolean{
        val pkp = comparePens.find { p-> p.id == pen!!.id}
        return pkp != null
    }

    class GlideImageLoader : ImageLoader() {
        /**
         * The banner calls this for each entry of imageList, and path is one of the URL strings
         * built in initBanner.
         */
        override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
            /**
             * 注意：
             * 1.图片加载器由自己选择，这里不限制，只是提供几种使用方法
             * 2.返回的图片路径为Object类型，由于不能确定你到底使用的那种图片加载器，
             * 传输的到的是什么格式，那么这种就使用Object接收和返回,你只需要强转成你传输的类型就行，
             * 切记不要胡乱强转！
             */
            imageView?.scaleType = ImageView.ScaleType.FIT_CENTER
            //Glide 加载图片简单用法
            Glide.with(context!!).load(path).into(imageView!!)
        }
    }

    override fun OnBannerClick(p0: Int) {
    }

    enum class ToolButtonState {
        ACTIVE, NORMAL
    }


    /**
     * Each call appends to imageList, so one call per activity keeps the banner free of repeated
     * images.
     */
    fun initBanner() {
        var banner = findViewById<Banner>(R.id.banner)
        // Each meta entry is a path relative to BASE_API.
        pen?.meta?.forEach{
            imageList.add(BASE_API + it)
        }


        // Each value is shown by TypeBean.display, which CompareActivity uses as well.
        arrayOf("price","weight","clip","penholder","cap","nib","inkbag","method").forEach {
            val id = resources.getIdentifier(it, "id", packageName)
            (findViewById<TextView>(id)).text = pen?.display(it) ?: "-"
        }
        var pcontent: TextView = findViewById(R.id.pen_content)
        pcontent.setTextSize(fontsize)
        // The cache directory is set up before any RichText rendering here. RichText.clear in
        // onDestroy releases what was bound to this activity, including the method dialog's text.
        RichText.initCacheDir(this)
        RichText
            .from(pen?.content)
            .resetSize(true)
            .bind(this)
            .into(pcontent)
        var ptitle = findViewById<TextView>(R.id.title)
        ptitle.text = pen?.title
        banner.setBannerStyle(2);
        banner.setImageLoader(GlideImageLoader());
        banner.setImages(imageList);
        banner.setBannerAnimation(Transformer.Default);
        // Pages advance every 3000 ms. start() comes last so that the loader, images and listener
        // are set before it runs.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6)
                .setOnBannerListener(this)
                .start();
    }

    override fun onDestroy() {
        super.onDestroy()
        RichText.clear(this)
    }

}
