/*
 * Wraps the caller's Anvil content in a full-width, wrap-height CardView with compat padding, 4dp
 * elevation, 5dp corner radius and a background color that defaults to white.
 */
package br.com.pelnolio.pms.ui.components.views

import android.graphics.Color
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import br.com.pelnolio.pms.ui.extensions.CardViewDSL
import trikita.anvil.BaseDSL.dip
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.size

object CardViewContainer {
    fun create(
        backgroundColor: Int = Color.WHITE,
        margin: Int = dip(8),
        function: () -> Unit
    ) {
        CardViewDSL.cardView {
            size(MATCH_PARENT, WRAP_CONTENT)
            CardViewDSL.useCompatPadding(true)
            CardViewDSL.cardElevation(dip(4f))
            CardViewDSL.radius(dip(5f))
            CardViewDSL.cardBackgroundColor(backgroundColor)
            function()
            // Applied after function(), so this horizontal-only margin (zero top and bottom)
            // overrides any margin the content lambda set on the card.
            margin(margin, 0)
        }
    }
}
