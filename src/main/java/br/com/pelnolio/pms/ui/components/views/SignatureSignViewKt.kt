/*
 * Adds a SignatureSignView to the current Anvil layout, handing func to highOrderComponent for its
 * configuration.
 */
@file:JvmName("SignatureSignViewKt")

package br.com.pelnolio.pms.ui.components.views

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun signatureSignView(func: SignatureSignView.() -> Unit) {
    DSL.v(SignatureSignView::class.java, highOrderComponent(func))
}
