package com.cyratro.sdk.core

import android.content.Context
import android.content.pm.PackageManager

/**
 * the app key that the app declares in its manifest, as meta-data named [APP_KEY]
 */
object Ads {
    const val APP_KEY = "com.cyratro.sdk.APP_KEY"
    private var appKey: String? = null

    /** reads the app key, once, when the first banner is made */
    @JvmStatic
    fun init(context: Context) {
        if (appKey != null) return
        appKey = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(APP_KEY)
    }

    @JvmStatic
    fun getAppKey(): String? = appKey
}
