/*
 * Anvil DSL entry that places a ShimmerComponent, handing func to highOrderComponent for
 * configuration.
 */
package br.com.pelnolio.pms.ui.components.skeleton

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun shimmer(func: ShimmerComponent.() -> Unit) {
    DSL.v(ShimmerComponent::class.java, highOrderComponent(func))
}
