package com.cyratro.sdk.util

import android.content.Context

object ResourceLookup {
    /** the app's string resource of that name, else [default] */
    @JvmStatic
    fun getString(context: Context, name: String, default: String?): String? {
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        return if (id == 0) default else context.getString(id)
    }
}
