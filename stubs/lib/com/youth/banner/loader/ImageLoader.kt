// Stand-in for com.youth.banner (not served): the app's way of putting one image into a Banner.
package com.youth.banner.loader

import android.content.Context
import android.widget.ImageView

abstract class ImageLoader {
    abstract fun displayImage(context: Context?, path: Any?, imageView: ImageView?)
}
