/*
 * Shows banner HTML in a BannerWebView and sends every link, download and tap through one
 * ClickHandler, whose callback onUrlClick logs the link, tells the presenter about the click and
 * may ping the banner URL. Its web client reports OnPresenterReady only on the first finished
 * page, tracked by the pageLoaded flag. The init block runs after all client and listener
 * properties above it, so each is already built when installed.
 */
package com.cyratro.sdk.core.banner

import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.webkit.DownloadListener
import android.webkit.WebView
import android.webkit.WebViewClient
import com.cyratro.sdk.core.action.ClickHandler
import com.cyratro.sdk.core.event.PresenterAction
import com.cyratro.sdk.core.data.BannerData
import com.cyratro.sdk.core.event.ContainerEvent
import com.cyratro.sdk.core.banner2.BannerPresenter
import com.cyratro.sdk.core.presenter.bridge.JsBridge
import com.cyratro.sdk.request.RequestSender
import com.cyratro.sdk.util.Logger
import com.cyratro.sdk.view.BannerWebView
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs

class BannerViewImpl(
    private val presenter: BannerPresenter,
    private val bannerData: BannerData
) : BannerView {

    private val bannerWebView: BannerWebView = BannerWebView(presenter.context)

    val webView: WebView get() = bannerWebView

    override fun onAttach() = Unit

    override fun addJsBridge(jsObject: JsBridge) = bannerWebView.addJsBridge(jsObject)

    /**
     * this value is used in [WebView.loadDataWithBaseURL]
     */
    private var baseUrl: String? = null

    override val view: View get() = bannerWebView

    private val clickHandler = ClickHandler(bannerData.clickAction, bannerData.url, ::onUrlClick)

    @Volatile
    private var pageLoaded = AtomicBoolean(false)
    val isPageLoaded: Boolean get() = pageLoaded.get()

    /**
     * inform web view about new banner data
     */
    override fun loadBanner(bannerData: BannerData) {
        // Only the html of the argument is used; the click handler keeps the constructor's
        // bannerData, since the parameter shadows that property.
        bannerWebView.loadDataWithBaseURL(
            baseUrl,
            bannerData.html,
            "text/html",
            "UTF-8",
            null
        )
    }

    override fun handleAction(action: ContainerEvent) {
        // Any event except these two closes the presenter.
        if (action !== ContainerEvent.ORIENTATION_CHANGE && action !== ContainerEvent.CONTAINER_UPDATE) {
            presenter.onEvent(PresenterAction.OnPresenterClose)
        }
    }

    protected fun isAllowedUrl(url: String): Boolean {
        val allowedUrls = bannerData.allowedUrls ?: return false
        // A null list gives false, and so does an empty one. An entry passes by substring or full
        // regex match: entry "ab" accepts "xaby" by substring.
        return allowedUrls.any { url.contains(it) || Regex(it).matches(url) }
    }

    /**
     * Stopping first keeps a pending load from finishing after the blank page.
     */
    override fun clearContent() {
        bannerWebView.stopLoading()
        bannerWebView.loadUrl("about:blank")
    }

    override fun destroy() {
        bannerWebView.destroy()
    }

    open inner class BannerWebClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Later finishes, such as the blank page from clearContent, return here, so ready is
            // reported once.
            if (pageLoaded.get()) return
            pageLoaded.set(true)
            presenter.onEvent(PresenterAction.OnPresenterReady)

            // hide the page element whose id matches im_*_c
            bannerWebView.evaluateJavascript(
                "try { document.querySelector('[id^=im_][id\$=_c]').style.visibility=\"hidden\"; } catch {}",
                null
            )
        }

        /**
         * Returning true keeps the web view from navigating itself; each link becomes an
         * SDK-flagged click.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            clickHandler.handleClick(url, fromSDK = true)
            return true
        }
    }


    private val webClient: WebViewClient = ModernWebClient()

    private inner class ModernWebClient : BannerWebClient() {

    }

    /**
     * only used on [Build.VERSION_CODES.KITKAT_WATCH] or lower
     */
    private val legacyWebClient: WebViewClient = LegacyWebClient()

    private inner class LegacyWebClient : BannerWebClient() {
    }


    /**
     * Down records the position; up counts as a tap only if both axes moved less than slop. With
     * slop 10, down (100,50) and up (105,58) differ by 5 and 8, so it clicks.
     */
    val touchListener = View.OnTouchListener { _, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                clickHandler.downPosition = event.x to event.y
            }
            MotionEvent.ACTION_UP -> {
                val x = event.x
                val y = event.y
                if (abs(clickHandler.downPosition.first - x) < clickHandler.slop
                    && abs(clickHandler.downPosition.second - y) < clickHandler.slop
                ) {
                    clickHandler.clicked = true
                    clickHandler.handleClick(clickHandler.clickAction)
                }
            }
        }
        // consume move events so they don't reach the web view
        return@OnTouchListener event.action == MotionEvent.ACTION_MOVE
    }

    /**
     * Downloads are treated as clicks on their href, flagged as SDK-made.
     */
    private val downloadListener = DownloadListener { href, _, _, _, _ ->
        clickHandler.handleClick(href, true)
    }

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bannerWebView.webViewClient = webClient
        } else {
            bannerWebView.webViewClient = legacyWebClient
        }
        bannerWebView.setOnTouchListener(touchListener)
        bannerWebView.setDownloadListener(downloadListener)
    }

    private fun onUrlClick(href: String) {
        Logger.log(presenter.context, href)
        presenter.onEvent(PresenterAction.OnPresenterClick)
        // The ping is skipped when the banner URL is empty or equals href ignoring case.
        if (bannerData.url.isNotEmpty() && !href.equals(bannerData.url, true))
            RequestSender.getInstance().ping(bannerData.url)

    }

}
