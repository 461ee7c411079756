package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

/**
 * Anvil DSL helper that adds a SyncProgressComponent view, configured by func through
 * highOrderComponent.
 */
fun syncProgressComponent(func: SyncProgressComponent.() -> Unit) {
    v(SyncProgressComponent::class.java, highOrderComponent(func))
}
