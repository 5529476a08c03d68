/*
 * Two display modes a banner carries, as BannerData.bannerType and SizeLayer's type.
 */
package com.cyratro.sdk.core.display

enum class DisplayMode {
    ANY,
    ANDROID_STANDARD
}
