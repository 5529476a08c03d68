/*
 * Hosts a banner inside a caller-supplied FrameLayout and forwards presenter actions as broadcast
 * intents whose action is broadcastId. Construction builds and attaches the banner immediately,
 * and removeBanner empties the frame before tearing down.
 */
package com.cyratro.sdk.core.banner2

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cyratro.sdk.core.banner.BannerView
import com.cyratro.sdk.core.banner.BannerViewImpl
import com.cyratro.sdk.core.data.BannerData
import com.cyratro.sdk.core.event.EventBus
import com.cyratro.sdk.core.event.PresenterAction

class BroadcastBanner(@JvmField val bannerFrame: FrameLayout, private val bannerData: BannerData, private val broadcastId: String) :
    BannerPresenter(bannerFrame.context) {
    fun removeBanner() {
        bannerFrame.removeAllViews()
        dismiss()
    }

    override fun onEvent(event: PresenterAction?) {
        val intent = Intent(broadcastId)
        // The action is sent as a string under "event". A null event is sent as "null".
        intent.putExtra("event", event.toString())
        EventBus.getBroadcaster(context).send(intent)
    }

    init {
        val view: BannerView = BannerViewImpl(this, bannerData)
        bannerFrame.addView(createBanner(view, bannerData))
        bannerFrame.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // bannerFrame must already have layout params, since they are read and changed here. Wrap
        // content lets the frame take the banner's fixed size.
        val params = bannerFrame.layoutParams
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        bannerFrame.layoutParams = params
    }
}
