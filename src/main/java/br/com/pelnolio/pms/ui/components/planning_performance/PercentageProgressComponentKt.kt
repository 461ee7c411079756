/*
 * Adds a DSL function that mounts a PercentageProgressComponent in the current Anvil layout and
 * configures it with func through highOrderComponent.
 */
@file:JvmName("PercentageProgressComponentKt")

package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun percentageProgressComponent(func: PercentageProgressComponent.() -> Unit) {
    DSL.v(PercentageProgressComponent::class.java, highOrderComponent(func))
}
