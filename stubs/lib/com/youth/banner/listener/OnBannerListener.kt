// Stand-in for com.youth.banner (not served): what a Banner tells of a tap on its image.
package com.youth.banner.listener

interface OnBannerListener {
    fun OnBannerClick(position: Int)
}
