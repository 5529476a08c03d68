package com.cyratro.sdk.util

/**
 * The advertising id comes from Google Play services, which can't be had here:
 * the id stays empty and its flag off.
 */
object AdIdProvider {
    /**
     * Both values are fixed when the object loads and never change.
     */
    val adId: String = ""
    val adIdFlag: Boolean = false
}
