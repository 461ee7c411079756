package br.com.pelnolio.pms.ui.components.views.columns

import trikita.anvil.DSL

/**
 * Adds a SignatureColumn view to the current Anvil layout, configured by func.
 */
fun signatureBlockComponent(func: SignatureColumn.() -> Unit) {
    DSL.v(SignatureColumn::class.java, highOrderLinearComponent(func))
}
