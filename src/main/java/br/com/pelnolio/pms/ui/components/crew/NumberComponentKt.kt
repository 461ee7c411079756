/*
 * Adds a NumberComponent to the Anvil view tree through DSL.v, passing the configuration block
 * through highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.crew

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun numberComponent(func: NumberComponent.() -> Unit) {
    DSL.v(NumberComponent::class.java, func.highOrderComponent())
}
