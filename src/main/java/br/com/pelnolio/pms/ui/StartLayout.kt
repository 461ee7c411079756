/*
 * Fills the screen with a single splash logo centred in the parent, stretched to the full width
 * with its height wrapping the image. The logo's id is created once for the class and shared by
 * every instance, so other code can refer to it through logoId.
 */
package br.com.pelnolio.pms.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import trikita.anvil.BaseDSL.centerInParent
import trikita.anvil.DSL.*

class StartLayout(context: Context) : RelativeLayoutComponent(context) {
    companion object {
        val logoId: Int = View.generateViewId()
    }

    override fun view() {
        size(MATCH_PARENT, MATCH_PARENT)

        imageView {
            id(logoId)

            size(MATCH_PARENT, WRAP_CONTENT)

            imageResource(R.drawable.ic_new_logo_dpms_splash)

            centerInParent()
        }
    }
}
