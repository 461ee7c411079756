/*
 * Lets Anvil layouts declare a PlanningAndPerformanceFeedComponent, passing func wrapped by
 * highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun planningAndPerformanceFeedComponent(func: PlanningAndPerformanceFeedComponent.() -> Unit) {
    v(PlanningAndPerformanceFeedComponent::class.java, highOrderComponent(func))
}
