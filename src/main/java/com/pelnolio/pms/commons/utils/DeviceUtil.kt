/*
 * Converts dp to whole pixels by scaling with densityDpi / 160 and rounding; for example, 10 dp at
 * 480 dpi gives 30 px.
 */
package com.pelnolio.pms.commons.utils

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics

class DeviceUtil {

    companion object {
        fun convertDpToPixel(dp: Float, context: Context): Int {
            val resources: Resources = context.resources
            val metrics: DisplayMetrics = resources.displayMetrics
            val px = dp * (metrics.densityDpi / 160f)
            return Math.round(px)
        }
    }
}
