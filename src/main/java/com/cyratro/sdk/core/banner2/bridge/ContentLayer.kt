/*
 * Bridge that the content page reaches as ContentLayer; it exposes no methods beyond its name.
 */
package com.cyratro.sdk.core.banner2.bridge

import android.view.View
import com.cyratro.sdk.core.presenter.bridge.JsBridge

/**
 * the banner content's bridge
 */
class ContentLayer(contentView: View) : JsBridge {
    override val name = "ContentLayer"
}
