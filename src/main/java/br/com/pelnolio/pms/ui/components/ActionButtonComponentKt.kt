/*
 * Anvil DSL entry that adds an ActionButtonComponent view, configured by func through
 * highOrderComponent.
 */
@file:JvmName("ActionButtonComponentKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun actionButton(func: ActionButtonComponent.() -> Unit) {
    DSL.v(ActionButtonComponent::class.java, highOrderComponent(func))
}
