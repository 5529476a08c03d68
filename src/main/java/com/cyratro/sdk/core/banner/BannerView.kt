/*
 * Contract for a banner's view: attach it, give it javascript bridges, load BannerData, pass it
 * container events, then clear and destroy it.
 */
package com.cyratro.sdk.core.banner

import android.view.View
import com.cyratro.sdk.core.data.BannerData
import com.cyratro.sdk.core.event.ContainerEvent
import com.cyratro.sdk.core.presenter.bridge.JsBridge

interface BannerView {
    val view: View
    fun onAttach()
    fun addJsBridge(jsObject: JsBridge)
    fun loadBanner(bannerData: BannerData)
    fun handleAction(action: ContainerEvent)
    fun clearContent()
    fun destroy()
}
