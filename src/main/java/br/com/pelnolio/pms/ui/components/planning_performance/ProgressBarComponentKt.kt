/*
 * Anvil DSL entry point that adds a ProgressBarComponent view and passes func, wrapped by
 * highOrderComponent, as the view's configuration block.
 */
@file:JvmName("ProgressBarComponentKt")

package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun progressBarComponent(func: ProgressBarComponent.() -> Unit) {
    DSL.v(ProgressBarComponent::class.java, highOrderComponent(func))
}
