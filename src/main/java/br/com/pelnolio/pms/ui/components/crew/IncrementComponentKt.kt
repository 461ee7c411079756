/*
 * Adds an IncrementComponent to the Anvil view tree through DSL.v, passing the configuration block
 * through highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.crew

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun incrementComponent(func: IncrementComponent.() -> Unit) {
    DSL.v(IncrementComponent::class.java, func.highOrderComponent())
}
