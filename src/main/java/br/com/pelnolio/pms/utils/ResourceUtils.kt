/*
 * Loads a drawable by resource id, using Context.getDrawable from API 21, which applies the
 * context's theme, and the deprecated unthemed Resources call on older devices.
 */
package br.com.pelnolio.pms.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build

class ResourceUtils {

    companion object {

        fun getDrawable(context: Context, drawableResource: Int) =
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ->
                        context.getDrawable(drawableResource)
                    else ->
                        @Suppress("DEPRECATION")
                        context.resources.getDrawable(drawableResource)
                }
    }
}
