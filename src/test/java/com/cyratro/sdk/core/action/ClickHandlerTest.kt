/*
 * Checks both gates in handleClick: a navigation the page starts gets through only after a tap,
 * and an empty url never gets through.
 */
package com.cyratro.sdk.core.action

import org.junit.Assert.assertEquals
import org.junit.Test

class ClickHandlerTest {

    @Test
    fun aNavigationBeforeAnyTapIsNoClick() {
        val clicks = mutableListOf<String>()
        val handler = ClickHandler("https://play.example/tnbe", "https://track.example/1") { clicks += it }

        handler.handleClick("https://page.example/redirect", fromSDK = true)
        handler.clicked = true
        // An empty url is dropped even after the tap, so the list ends up holding just the last
        // redirect.
        handler.handleClick("")
        handler.handleClick("https://page.example/redirect", fromSDK = true)

        assertEquals(listOf("https://page.example/redirect"), clicks)
    }
}
