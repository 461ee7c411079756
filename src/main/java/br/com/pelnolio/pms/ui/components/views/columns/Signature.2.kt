package br.com.pelnolio.pms.ui.components.views.columns

import trikita.anvil.DSL

/**
 * Adds a Signature view to the current Anvil layout, configured by func.
 */
fun signature(func: Signature.() -> Unit) {
    DSL.v(Signature::class.java, highOrderComponent(func))
}
