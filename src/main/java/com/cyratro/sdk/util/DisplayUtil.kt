/*
 * Converts screen units using the context's display metrics, read afresh on each call.
 */
package com.cyratro.sdk.util

import android.content.Context
import android.graphics.Point
import android.util.DisplayMetrics
import kotlin.math.roundToInt

object DisplayUtil {
    @JvmStatic
    fun getDisplayMetrics(context: Context): DisplayMetrics = context.resources.displayMetrics

    @JvmStatic
    fun getScreenSize(context: Context): Point = getDisplayMetrics(context).let { Point(it.widthPixels, it.heightPixels) }

    /**
     * Rounds ties upward, so 10 dp at density 2.75 gives 27.5, then 28 px.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = (dp * getDisplayMetrics(context).density).roundToInt()

    /**
     * Divides by the font-scaled density without rounding, so the result can be fractional.
     */
    @JvmStatic
    fun pxToSp(context: Context, px: Int): Float = px / getDisplayMetrics(context).scaledDensity
}
