/*
 * Anvil DSL builder that places a HistoryRecordingLayoutComponent in the current render tree, with
 * its setup block passed through highOrderComponent.
 */
@file:JvmName("HistoryRecordingLayoutComponentKt")

package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun historyRecordingLayoutComponent(func: HistoryRecordingLayoutComponent.() -> Unit) {
    DSL.v(HistoryRecordingLayoutComponent::class.java, highOrderComponent(func))
}
