// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: a banner view that serves no
// ad; loadAD reports onNoAD.
package com.qq.e.ads.banner2

import android.app.Activity
import android.widget.FrameLayout
import com.qq.e.comm.util.AdError

class UnifiedBannerView(activity: Activity, appId: String, posId: String, private val listener: UnifiedBannerADListener) :
    FrameLayout(activity) {
    private val noAd = AdError(5004, "no ad for $appId/$posId")

    fun loadAD() = listener.onNoAD(noAd)

    fun destroy() {}
}

interface UnifiedBannerADListener {
    fun onNoAD(adError: AdError?)
    fun onADReceive()
    fun onADExposure()
    fun onADClosed()
    fun onADClicked()
    fun onADLeftApplication()
    fun onADOpenOverlay()
    fun onADCloseOverlay()
}
