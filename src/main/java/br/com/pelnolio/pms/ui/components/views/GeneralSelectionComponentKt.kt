/*
 * Generic Anvil DSL entry point that adds a GeneralSelectionComponent and passes the caller's
 * block through highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.views

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun <T> generalSelectionComponent(func: GeneralSelectionComponent<T>.() -> Unit) {
    DSL.v(GeneralSelectionComponent::class.java, highOrderComponent(func))
}
