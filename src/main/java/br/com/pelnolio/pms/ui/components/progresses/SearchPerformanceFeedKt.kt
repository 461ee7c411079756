/*
 * Anvil DSL helper that adds a SearchPerformanceFeed to the current layout and applies func to it.
 */
@file:JvmName("SearchPerformanceFeedKt")

package br.com.pelnolio.pms.ui.components.progresses

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun searchPerformanceFeed(func: SearchPerformanceFeed.() -> Unit) {
    DSL.v(SearchPerformanceFeed::class.java, highOrderComponent(func))
}
