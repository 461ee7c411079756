/*
 * Anvil DSL entry point that mounts a SearchTagComponent, with the given block passed through
 * highOrderComponent.
 */
@file:JvmName("SearchTagComponentKt")

package br.com.pelnolio.pms.ui.components.search

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun searchTagComponent(func: SearchTagComponent.() -> Unit) {
    DSL.v(SearchTagComponent::class.java, highOrderComponent(func))
}
