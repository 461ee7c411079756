package br.com.pelnolio.pms.ui.components.views.columns

import trikita.anvil.Anvil
import trikita.anvil.DSL

/**
 * Builds a Gallery in Anvil and applies the block to it.
 */
fun gallery(func: Gallery.() -> Unit) {
    DSL.v(Gallery::class.java) {
        func(Anvil.currentView())
    }
}
