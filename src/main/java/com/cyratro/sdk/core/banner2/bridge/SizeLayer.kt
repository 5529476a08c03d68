package com.cyratro.sdk.core.banner2.bridge

import android.view.View
import android.webkit.JavascriptInterface
import com.cyratro.sdk.core.display.DisplayMode
import com.cyratro.sdk.core.presenter.bridge.JsBridge
import kotlin.math.min

/**
 * the border page's bridge: the size of the banner that it frames, within the screen
 */
class SizeLayer(
    borderView: View,
    type: DisplayMode,
    private val height: Int,
    private val width: Int,
    private val screenWidth: Int,
    private val screenHeight: Int
) : JsBridge {
    override val name = "SizeLayer"

    @JavascriptInterface
    fun getWidth() = min(width, screenWidth)

    @JavascriptInterface
    fun getHeight() = min(height, screenHeight)
}
