/*
 * Returns a percentage of the display width in whole pixels, so 1081 at 50 gives 540.
 */
package br.com.pelnolio.pms.utils

import android.content.Context

object ScreenUtils {

    fun getWidth(context: Context, percent: Int = 100) =
            context.resources.displayMetrics.widthPixels * percent / 100
}
