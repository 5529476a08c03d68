/*
 * Builds a layered banner: a border web view, the banner content view, an info bar and a
 * close-button web view, stacked in one FrameLayout and sharing three JavaScript bridge objects.
 * Loading is chained. The border HTML loads first, and its page-finished callback loads the
 * close-button HTML and sizes the info bar. The close button's page-finished callback then asks
 * the content to load the banner data. createBanner must run before dismiss, because dismiss reads
 * the lateinit content. dismiss posts the teardown to the main thread, where it saves cookies and
 * destroys the web views and the content.
 */
package com.cyratro.sdk.core.banner2

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.cyratro.sdk.core.banner2.bridge.ContentLayer
import com.cyratro.sdk.core.banner2.bridge.SizeLayer
import com.cyratro.sdk.core.banner2.bridge.TouchLayer
import com.cyratro.sdk.core.banner.BannerView
import com.cyratro.sdk.core.config.BannerTypes
import com.cyratro.sdk.core.data.BannerData
import com.cyratro.sdk.core.event.PresenterAction
import com.cyratro.sdk.core.display.DisplayMode
import com.cyratro.sdk.ui.PrivacyBar
import com.cyratro.sdk.ui.PrivacyPopup
import com.cyratro.sdk.util.DisplayUtil
import com.cyratro.sdk.util.ResourceLookup
import com.cyratro.sdk.view.BannerWebView
import kotlin.math.roundToInt

/**
 * Subclasses decide where presenter actions go through onEvent. The two web views are created with
 * the presenter and used by createBanner, and dismiss destroys them.
 */
abstract class BannerPresenter(@JvmField val context: Context) {
    private val closeButtonWebView: BannerWebView = BannerWebView(context)
    private val borderWebView: BannerWebView = BannerWebView(context)
    /**
     * Fallback sizes in pixels, used when the banner data reports a height or width of 0.
     */
    private val defaultHeight = 320
    private val defaultWidth = 480
    private var popup: PrivacyPopup? = null
    private lateinit var content: BannerView
    private lateinit var bannerData: BannerData
    /**
     * createBanner replaces this bar, and the border callback reads the field when the page
     * finishes, so it sizes the replacement.
     */
    private var infoView = PrivacyBar(context)

    abstract fun onEvent(event: PresenterAction?)

    fun getContext(): Context = context

    /**
     * Returns null when bannerData is null or when either HTML lookup yields null. Otherwise it
     * returns a new container holding all four layers.
     */
    fun createBanner(
        contentView: BannerView,
        bannerData: BannerData?
    ): FrameLayout? {
        if (bannerData == null) {
            return null
        }
        this.bannerData = bannerData
        content = contentView
        val resolution = DisplayUtil.getDisplayMetrics(
            context
        )
        val screenWidth = resolution.widthPixels
        val screenHeight = resolution.heightPixels
        // a size of 0 falls back to the default
        val bannerHeight = this.bannerData.height.takeIf { it != 0 } ?: defaultHeight
        val bannerWidth = this.bannerData.width.takeIf { it != 0 } ?: defaultWidth
        // html is looked up by banner type, then by the type's fallback name
        val closeButtonHtml =
            ResourceLookup.getString(context, "close${this.bannerData.bannerType}", null)
                ?: ResourceLookup.getString(context, "close${BannerTypes.fallbackName(this.bannerData.bannerType)}", "")
        val borderHtml =
            ResourceLookup.getString(context, "border${this.bannerData.bannerType}", null)
                ?: ResourceLookup.getString(context, "border${BannerTypes.fallbackName(this.bannerData.bannerType)}", "")
        if (closeButtonHtml == null || borderHtml == null) {
            return null
        }

        // javascript bridges shared by the webviews and the banner content
        val touchBridge = TouchLayer(closeButtonWebView, this)
        val sizeBridge =
            SizeLayer(borderWebView, this.bannerData.bannerType, bannerHeight, bannerWidth, screenWidth, screenHeight)
        val contentBridge = ContentLayer(contentView.view)

        // close button layer
        closeButtonWebView.addJsBridges(sizeBridge, touchBridge, contentBridge)
        closeButtonWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // This is the last link of the chain (border, then close button, then content), so
                // the content loads only after both web views have finished.
                content.loadBanner(this@BannerPresenter.bannerData)
            }
        }
        val closeButtonParams = FrameLayout.LayoutParams(0, 0)
        closeButtonParams.setMargins(0, 0, 0, 0)

        // border layer
        borderWebView.addJsBridges(sizeBridge, touchBridge, contentBridge)
        borderWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(webView: WebView, url: String) {
                super.onPageFinished(webView, url)
                // The close button loads only after the border has finished, so by this point the
                // border has a width and height to copy.
                closeButtonWebView.loadDataWithBaseURL(null, closeButtonHtml, "text/html", "UTF-8", null)
                val bar = infoView
                val barContext = webView.context
                val bannerType = this@BannerPresenter.bannerData.bannerType
                val borderWidth =
                    borderWebView.width
                val borderHeight =
                    borderWebView.height
                // Horizontal distance in pixels from the border's left edge to the close button's
                // left edge, rounded to the nearest whole pixel.
                val closeButtonOffset =
                    (closeButtonWebView.x - borderWebView.x).roundToInt()
                bar.barWidth = borderWidth
                bar.mode = bannerType
                // size the info bar to the border and scale its text to the space before the close button
                if (bannerType == DisplayMode.ANDROID_STANDARD) {
                    bar.invalidate()
                    // Example: an offset of 400 with a 40 px icon leaves 360. Integer division by
                    // 15 gives 24, and with a scaledDensity of 2.0 the text size becomes 12. An
                    // offset of 410 also gives 24, because the division truncates.
                    val textSpace = closeButtonOffset - bar.icon.width
                    bar.layoutParams.width = borderWidth
                    bar.layoutParams.height = borderHeight
                    bar.label.textSize = textSpace / 15 / barContext.resources.displayMetrics.scaledDensity
                }
            }
        }

        // border container
        val borderContainerParams = FrameLayout.LayoutParams(bannerWidth, bannerHeight)
        borderContainerParams.setMargins(0, 0, 0, 0)
        // -- end border container

        // info layer and its popup
        infoView = PrivacyBar(context)
        popup = PrivacyPopup(context)
        val infoParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // The popup is shown centred on the activity's root view only when the context is an
        // Activity and the popup is not already showing. Its content is set after it is shown.
        infoView.setInfoListener { if (context is Activity) { if (popup != null) { if (!popup!!.popupWindow.isShowing) { val v = context.findViewById<View>(
            android.R.id.content).rootView; popup!!.popupWindow.showAtLocation(v, Gravity.CENTER_VERTICAL, 0, 0); popup!!.setContent(popup!!.contentLayout) } } } }
        contentView.addJsBridge(sizeBridge)
        contentView.addJsBridge(touchBridge)
        contentView.addJsBridge(contentBridge)

        // banner container
        val contentParams = FrameLayout.LayoutParams(bannerWidth, bannerHeight)
        contentParams.setMargins(0, 0, 0, 0)

        // all containers to banner container
        val container = FrameLayout(
            context
        )
        // The web views are resumed before they are added and loaded, so their timers and
        // rendering are running when the border HTML arrives.
        borderWebView.resumeTimers()
        borderWebView.onResume()
        closeButtonWebView.onResume()
        // The add order sets the stacking: border at the bottom, then content, then info bar, with
        // the close button on top.
        container.addView(borderWebView, borderContainerParams)
        container.addView(content.view, contentParams)
        container.addView(infoView, infoParams)
        container.addView(closeButtonWebView, closeButtonParams)

        // load the border; the close button loads once it has finished
        borderWebView.loadDataWithBaseURL(null, borderHtml, "text/html", "UTF-8", null)

        return container
    }

    /**
     * onAttach runs at once on the caller's thread. The rest is posted to the main looper, so it
     * runs on the UI thread even when dismiss is called from elsewhere. Each step sits in its own
     * try so that one failure does not skip the later steps.
     */
    fun dismiss() {
        content.onAttach()
        val handler = Handler(Looper.getMainLooper())
        handler.post {

            // clear the banner
            try {
                content.clearContent()
            } catch (err: Throwable) {
                err.message
            }

            // save cookies
            val cookieManager = CookieManager.getInstance()
            // Before Lollipop, cookies are persisted through CookieSyncManager. Later versions use
            // flush.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync()
            } else {
                cookieManager.flush()
            }

            // clear previous ad js/trackers
            try {
                closeButtonWebView.webChromeClient = null
                closeButtonWebView.setOnTouchListener(null)
                closeButtonWebView.setOnKeyListener(null)
                // A blank page is loaded first so that the ad's scripts stop running before the
                // view is destroyed. The same order is used for the border below.
                closeButtonWebView.loadUrl("about:blank")
                closeButtonWebView.stopLoading()
                closeButtonWebView.destroy()
            } catch (err: Throwable) {
                err.message
            }

            // clear previous ad js/trackers
            try {
                borderWebView.webChromeClient = null
                borderWebView.setOnTouchListener(null)
                borderWebView.setOnKeyListener(null)
                borderWebView.loadUrl("about:blank")
                borderWebView.stopLoading()
                borderWebView.destroy()
            } catch (err: Throwable) {
                err.message
            }

            // free resources
            try {
                content.destroy()
            } catch (err: Throwable) {
                err.message
            }
        }
    }


    /**
     * Cookies are turned on for the web views. Before Lollipop, CookieSyncManager must be created
     * here so that dismiss can call getInstance on it later.
     */
    init {

        // set up the webview (shared) cookie handling
        val cookieManager = CookieManager.getInstance()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context)
        }
        cookieManager.setAcceptCookie(true)
        cookieManager.getCookie("http://cookie.com")
    }
}
