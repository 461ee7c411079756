/*
 * Anvil DSL builder that mounts a BottomActionBarComponent configured by the given block through
 * highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun bottomActionBarComponent(func: BottomActionBarComponent.() -> Unit) {
    DSL.v(BottomActionBarComponent::class.java, highOrderComponent(func))
}
