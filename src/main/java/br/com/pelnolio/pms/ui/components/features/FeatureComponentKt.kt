/*
 * An Anvil DSL entry point that places a FeatureComponent in the current layout and applies func
 * to configure it.
 */
package br.com.pelnolio.pms.ui.components.features

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun feature(func: FeatureComponent.() -> Unit) {
    DSL.v(
            FeatureComponent::class.java,
            highOrderComponent(func)
    )
}
