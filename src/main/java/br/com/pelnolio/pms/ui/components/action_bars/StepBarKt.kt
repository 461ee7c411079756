/*
 * Anvil DSL entry point that adds a StepBar and applies func to it through highOrderComponent.
 */
@file:JvmName("StepBarKt")

package br.com.pelnolio.pms.ui.components.action_bars

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun stepBar(func: StepBar.() -> Unit) {
    DSL.v(StepBar::class.java, highOrderComponent(func))
}
