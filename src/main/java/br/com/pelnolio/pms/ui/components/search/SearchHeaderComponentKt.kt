/*
 * Anvil DSL entry point that mounts a SearchHeaderComponent, with the given block passed through
 * highOrderComponent.
 */
@file:JvmName("SearchHeaderComponentKt")

package br.com.pelnolio.pms.ui.components.search

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun searchHeaderComponent(func: SearchHeaderComponent.() -> Unit) {
    DSL.v(SearchHeaderComponent::class.java, highOrderComponent(func))
}
