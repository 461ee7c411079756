/*
 * Anvil builder that declares a ProgressByComponent in the current layout, with func wrapped by
 * highOrderComponent.
 */
@file:JvmName("ProgressByComponentKt")

package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun progressByComponent(func: ProgressByComponent.() -> Unit) {
    DSL.v(ProgressByComponent::class.java, highOrderComponent(func))
}
