/*
 * Writes debug logs under a fixed tag, each prefixed with the app's package name.
 */
package com.cyratro.sdk.util

import android.content.Context
import android.util.Log

object Logger {
    private const val TAG = "OmeletSDK"

    @JvmStatic
    fun log(context: Context, message: String) {
        Log.d(TAG, "${context.packageName}: $message")
    }
}
