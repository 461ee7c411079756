package br.com.pelnolio.pms.ui.extensions

import android.view.View

import androidx.cardview.widget.CardView

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL

/**
 * Anvil DSL for the androidx CardView. The attributes apply to the view being rendered when it is
 * a CardView, as Anvil's own attributes do.
 */
object CardViewDSL {

    fun cardView(r: Anvil.Renderable) {
        BaseDSL.v(CardView::class.java, r)
    }

    fun useCompatPadding(useCompatPadding: Boolean) {
        currentCardView()?.useCompatPadding = useCompatPadding
    }

    fun cardElevation(elevation: Float) {
        currentCardView()?.cardElevation = elevation
    }

    fun radius(radius: Float) {
        currentCardView()?.radius = radius
    }

    fun cardBackgroundColor(color: Int) {
        currentCardView()?.setCardBackgroundColor(color)
    }

    private fun currentCardView(): CardView? = Anvil.currentView<View>() as? CardView
}
