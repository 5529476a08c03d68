package com.cyratro.sdk.util

import android.util.Base64

/**
 * the wire encoding of requests and answers
 */
object Codec {
    /**
     * Encodes on one line. Decoding skips line breaks, so wrapped text decodes too.
     */
    @JvmStatic
    fun encode(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)

    /**
     * Throws IllegalArgumentException on text that is not Base64.
     */
    @JvmStatic
    fun decode(text: String): ByteArray = Base64.decode(text, Base64.DEFAULT)
}
