/*
 * A WebView with JavaScript on from construction, to which bridges are added under their own
 * names.
 */
package com.cyratro.sdk.view

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import com.cyratro.sdk.core.presenter.bridge.JsBridge

@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
class BannerWebView(context: Context) : WebView(context) {

    init {
        settings.javaScriptEnabled = true
    }

    /**
     * The bridge becomes a script global named by its name, seen by pages loaded after this call.
     */
    fun addJsBridge(jsObject: JsBridge) = addJavascriptInterface(jsObject, jsObject.name)

    fun addJsBridges(vararg jsObjects: JsBridge) = jsObjects.forEach(::addJsBridge)
}
