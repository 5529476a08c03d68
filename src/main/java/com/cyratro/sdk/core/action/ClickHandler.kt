package com.cyratro.sdk.core.action

class ClickHandler(
    val clickAction: String,
    val url: String,
    private val onUrlClick: (String) -> Unit
) {
    var downPosition: Pair<Float, Float> = 0f to 0f
    val slop = 20
    /** set once the user has tapped the banner */
    var clicked = false

    /**
     * an empty url is no click; a navigation the page starts by itself (fromSDK) counts only after a tap
     */
    fun handleClick(url: String, fromSDK: Boolean = false) {
        if (url.isEmpty() || (fromSDK && !clicked)) return
        onUrlClick(url)
    }
}
