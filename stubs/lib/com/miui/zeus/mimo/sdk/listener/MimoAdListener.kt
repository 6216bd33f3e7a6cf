// Stand-in for the Mimo ad SDK (not served): what an ad worker reports.
package com.miui.zeus.mimo.sdk.listener

interface MimoAdListener {
    fun onAdPresent()
    fun onAdClick()
    fun onAdDismissed()
    fun onAdFailed(errorMsg: String?)
    fun onAdLoaded(size: Int)
    fun onStimulateSuccess()
}
