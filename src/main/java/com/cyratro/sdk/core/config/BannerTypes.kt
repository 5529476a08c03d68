package com.cyratro.sdk.core.config

import com.cyratro.sdk.core.display.DisplayMode

/**
 * Every type falls back to ANY, and so does ANY itself.
 */
object BannerTypes {
    /** the type whose pages serve a type that has none of its own */
    fun fallbackName(type: DisplayMode): String = DisplayMode.ANY.name
}
