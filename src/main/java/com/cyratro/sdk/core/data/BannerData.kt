package com.cyratro.sdk.core.data

import com.cyratro.sdk.core.display.DisplayMode

data class BannerData(
    val html: String,
    /** tracking url, pinged on a click */
    val url: String,
    /** click-through url */
    val clickAction: String,
    val allowedUrls: List<String>?,
    val width: Int,
    val height: Int,
    val bannerType: DisplayMode
)
