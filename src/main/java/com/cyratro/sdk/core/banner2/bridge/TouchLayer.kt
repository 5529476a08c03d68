package com.cyratro.sdk.core.banner2.bridge

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import com.cyratro.sdk.core.banner2.BannerPresenter
import com.cyratro.sdk.core.event.PresenterAction
import com.cyratro.sdk.core.presenter.bridge.JsBridge
import com.cyratro.sdk.util.DisplayUtil
import com.cyratro.sdk.view.BannerWebView

/**
 * the close page's bridge: it shows the close control and reports its tap
 */
class TouchLayer(private val closeWebView: BannerWebView, private val presenter: BannerPresenter) : JsBridge {
    override val name = "TouchLayer"
    private val handler = Handler(Looper.getMainLooper())

    /** the close page is added at size 0: give it the size of its control, in the top right corner */
    @JavascriptInterface
    fun show(sizeDp: Int) {
        handler.post {
            val size = DisplayUtil.dpToPx(closeWebView.context, sizeDp)
            closeWebView.layoutParams = FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.END)
        }
    }

    @JavascriptInterface
    fun close() {
        handler.post { presenter.onEvent(PresenterAction.OnPresenterClose) }
    }
}
