// Stand-in for the Mimo ad SDK, which no registry serves: its ad workers serve no ad. Each reports
// onAdFailed.
package com.miui.zeus.mimo.sdk.ad

import android.content.Context
import android.view.ViewGroup
import com.miui.zeus.mimo.sdk.listener.MimoAdListener
import com.xiaomi.ad.common.pojo.AdType

object AdWorkerFactory {
    fun getAdWorker(context: Context, container: ViewGroup?, listener: MimoAdListener, type: AdType): IAdWorker =
        object : IAdWorker {
            override fun loadAndShow(id: String) {
                listener.onAdFailed("no $type ad for $id")
            }

            override fun recycle() {}
        }
}

interface IAdWorker {
    fun loadAndShow(id: String)

    fun recycle()
}
