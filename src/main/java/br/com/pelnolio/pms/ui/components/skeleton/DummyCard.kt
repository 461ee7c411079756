/*
 * Draws one placeholder card: a full-width image view as tall as card_height, using the card
 * background drawable tinted to the form border color and inset by margins.
 */
package br.com.pelnolio.pms.ui.components.skeleton

import android.content.Context
import android.content.res.ColorStateList
import android.view.ViewGroup
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class DummyCard(context: Context) : LinearLayoutComponent(context) {
    override fun view() {
        imageView {
            size(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, R.dimen.card_height))
            backgroundResource(R.drawable.background_card)
            backgroundTintList(ColorStateList.valueOf(color(context, R.color.form_border)))
            // Anvil takes margins in left, top, right, bottom order, so the larger
            // margin_xx_default is on top and margin_default is on the bottom.
            margin(
                dp(context, R.dimen.margin_x_medium),
                dp(context, R.dimen.margin_xx_default),
                dp(context, R.dimen.margin_x_medium),
                dp(context, R.dimen.margin_default)
            )
        }
    }
}
