/*
 * Anvil DSL entry point that mounts a SearchParamsLayout, with the given block passed through
 * highOrderComponent.
 */
@file:JvmName("SearchParamsLayoutKt")

package br.com.pelnolio.pms.ui.components.search

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun searchParamsLayout(func: SearchParamsLayout.() -> Unit) {
    DSL.v(SearchParamsLayout::class.java, highOrderComponent(func))
}
