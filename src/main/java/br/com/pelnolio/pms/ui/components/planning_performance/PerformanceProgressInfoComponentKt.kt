/*
 * Adds a PerformanceProgressInfoComponent to the current Anvil layout, passing the caller's
 * configuration block through highOrderComponent.
 */
@file:JvmName("PerformanceProgressInfoComponentKt")

package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun performanceProgressInfoComponent(func: PerformanceProgressInfoComponent.() -> Unit) {
    v(PerformanceProgressInfoComponent::class.java, highOrderComponent(func))
}
