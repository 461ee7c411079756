/*
 * Anvil DSL entry point that adds a HoursEditComponent configured by the caller's block through
 * highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.views

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun hoursEditComponent(func: HoursEditComponent.() -> Unit) {
    DSL.v(HoursEditComponent::class.java, highOrderComponent(func))
}
