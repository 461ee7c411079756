/*
 * Anvil DSL helper that adds a PerformanceProgressServiceInfoComponent to the layout and
 * configures it with func through highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun performanceProgressServiceInfoComponent(func: PerformanceProgressServiceInfoComponent.() -> Unit) {
    DSL.v(PerformanceProgressServiceInfoComponent::class.java, highOrderComponent(func))
}
