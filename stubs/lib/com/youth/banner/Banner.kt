// Stand-in for the banner library com.youth.banner 1.4, which no registry serves: shows the images
// one at a time through the given ImageLoader, moves on every setDelayTime ms while auto-play is
// on, and reports a tap with OnBannerClick(position). Style, animation and indicator are not drawn.
package com.youth.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.ImageLoader

class Banner(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var imageLoader: ImageLoader? = null
    private var images: List<*> = emptyList<Any>()
    private var delayTime = 2000L
    private var autoPlay = true
    private var listener: OnBannerListener? = null
    private var current = 0
    private val imageView = ImageView(context).also { addView(it, LayoutParams(-1, -1)) }
    private val next = object : Runnable {
        override fun run() {
            show(current + 1)
            postDelayed(this, delayTime)
        }
    }

    init {
        setOnClickListener { listener?.OnBannerClick(current) }
    }

    fun setBannerStyle(style: Int) = this
    fun setBannerAnimation(transformer: Any) = this
    fun setIndicatorGravity(gravity: Int) = this
    fun setImageLoader(loader: ImageLoader) = apply { imageLoader = loader }
    fun setImages(list: List<*>) = apply { images = list }
    fun setDelayTime(time: Int) = apply { delayTime = time.toLong() }
    fun isAutoPlay(auto: Boolean) = apply { autoPlay = auto }
    fun setOnBannerListener(l: OnBannerListener) = apply { listener = l }

    fun start() = apply {
        removeCallbacks(next)
        if (images.isNotEmpty()) show(0)
        if (autoPlay && images.size > 1) postDelayed(next, delayTime)
    }

    private fun show(position: Int) {
        current = position % images.size
        imageLoader?.displayImage(context, images[current], imageView)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(next)
        super.onDetachedFromWindow()
    }
}

object Transformer {
    const val Default = 0
}
