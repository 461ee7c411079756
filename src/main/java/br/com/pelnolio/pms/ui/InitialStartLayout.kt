/*
 * Fills the screen with the brand red colour and centres a square logo image on it, sized by the
 * gallery image dimension. The logo is marked with a string tag rather than a generated id.
 */
package br.com.pelnolio.pms.ui

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import trikita.anvil.BaseDSL.centerInParent
import trikita.anvil.DSL.*

class InitialStartLayout(context: Context) : RelativeLayoutComponent(context) {
    companion object {
        /**
         * Tag set on the logo image, so any lookup by tag must use this exact string.
         */
        const val LOGO: String = "logo"
    }

    override fun view() {
        size(MATCH_PARENT, MATCH_PARENT)
        backgroundColor(color(context, R.color.brand_red))

        imageView {
            tag(LOGO)

            size(dp(context, R.dimen.gallery_image_size), dp(context, R.dimen.gallery_image_size))

            imageResource(R.drawable.ic_dpms_splash)
            backgroundColor(Color.TRANSPARENT)

            centerInParent()
        }
    }
}
