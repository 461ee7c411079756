/*
 * Exposes the card as an Anvil DSL call that inserts a PerformanceCardInfoComponent configured by
 * the given block through highOrderComponent.
 */
@file:JvmName("PerformanceCardInfoComponentKt")

package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun performanceCardInfoComponent(
        func: PerformanceCardInfoComponent.() -> Unit
) {
    DSL.v(PerformanceCardInfoComponent::class.java, highOrderComponent(func))
}
