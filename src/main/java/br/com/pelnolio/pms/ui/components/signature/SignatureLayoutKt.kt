/*
 * Lets Anvil layouts place a SignatureLayout view, handing func to highOrderComponent for
 * configuration.
 */
package br.com.pelnolio.pms.ui.components.signature

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun signatureLayout(func: SignatureLayout.() -> Unit) {
    DSL.v(SignatureLayout::class.java, highOrderComponent(func))
}
