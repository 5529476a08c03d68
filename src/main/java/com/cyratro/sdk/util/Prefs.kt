/*
 * Reads long values from one private preferences file, returning the default when the key is
 * absent.
 */
package com.cyratro.sdk.util

import android.content.Context

/**
 * the SDK's own preferences
 */
object Prefs {
    private const val FILE = "com.cyratro.sdk"

    @JvmStatic
    fun getLong(context: Context, key: String, default: Long): Long =
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getLong(key, default)
}
