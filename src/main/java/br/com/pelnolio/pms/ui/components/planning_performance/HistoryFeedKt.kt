/*
 * Anvil DSL builder that places a HistoryFeed in the current render tree, with its setup block
 * passed through highOrderComponent.
 */
@file:JvmName("HistoryFeedKt")

package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun historyFeed(func: HistoryFeed.() -> Unit) {
    DSL.v(HistoryFeed::class.java, highOrderComponent(func))
}
