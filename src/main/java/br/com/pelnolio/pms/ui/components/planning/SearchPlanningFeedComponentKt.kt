/*
 * Adds a searchPlanningFeedComponent DSL function that declares a SearchPlanningFeedComponent view
 * through Anvil, handing func to highOrderComponent.
 */
@file:JvmName("SearchPlanningFeedComponentKt")

package br.com.pelnolio.pms.ui.components.planning

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun searchPlanningFeedComponent(func: SearchPlanningFeedComponent.() -> Unit) {
  v(SearchPlanningFeedComponent::class.java, highOrderComponent(func))
}
