package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderLinearComponent
import trikita.anvil.DSL.v

/**
 * Anvil DSL helper that adds a TagComponent, configured by func through highOrderLinearComponent.
 */
fun tagComponent(func: TagComponent.() -> Unit) {
    v(TagComponent::class.java, highOrderLinearComponent(func))
}
