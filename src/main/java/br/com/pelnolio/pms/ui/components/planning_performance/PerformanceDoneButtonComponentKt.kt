/*
 * Gives Anvil layouts a DSL call that mounts a PerformanceDoneButtonComponent and configures it
 * through func via highOrderComponent.
 */
@file:JvmName("PerformanceDoneButtonComponentKt")

package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun performanceDoneButtonComponent(func: PerformanceDoneButtonComponent.() -> Unit) {
    DSL.v(PerformanceDoneButtonComponent::class.java, highOrderComponent(func))
}
