package com.cyratro.sdk.core.assets

/**
 * the privacy bar's and popup's assets; there is no art here, so both icons are a blank 1x1 PNG
 */
object PrivacyAssets {
    private const val BLANK_PNG =
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAAC0lEQVR4nGNgAAIAAAUAAXpeqz8AAAAASUVORK5CYII="

    @JvmStatic
    fun getInfoIcon(): String = BLANK_PNG

    @JvmStatic
    fun getCloseIcon(): String = BLANK_PNG

    @JvmStatic
    fun getPolicyHtml(): String =
        "<h3>Privacy Policy</h3>" +
            "<p>We collect your device's model, system version, screen size and advertising id " +
            "to choose the ads that we show you, and share them only with our ad partners.</p>" +
            "<p>You may opt out at any time: the ads you then receive are not targeted.</p>"
}
