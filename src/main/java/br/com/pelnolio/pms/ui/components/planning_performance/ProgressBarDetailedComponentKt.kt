/*
 * Anvil DSL entry point that adds a ProgressBarDetailedComponent view, using func, wrapped by
 * highOrderComponent, as its configuration block.
 */
@file:JvmName("ProgressBarDetailedComponentKt")

package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun progressBarDetailedComponent(func: ProgressBarDetailedComponent.() -> Unit) {
    DSL.v(ProgressBarDetailedComponent::class.java, highOrderComponent(func))
}
