/*
 * Adds a HoursComponent to the Anvil view tree through DSL.v, passing the caller's configuration
 * block through highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.crew

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun hoursComponent(func: HoursComponent.() -> Unit) {
    DSL.v(HoursComponent::class.java, func.highOrderComponent())
}
