/*
 * Anvil DSL builder that places a HistoryCard, with its setup block wrapped by
 * highOrderLinearComponent rather than highOrderComponent.
 */
@file:JvmName("HistoryCardKt")

package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderLinearComponent

import trikita.anvil.DSL

fun historyCard(func: HistoryCard.() -> Unit) {
    DSL.v(HistoryCard::class.java, highOrderLinearComponent(func))
}
