package br.com.pelnolio.pms.ui.components.cards

import br.com.pelnolio.pms.ui.components.views.columns.highOrderItemComponent
import trikita.anvil.DSL.v

/**
 * Anvil DSL entry that mounts a ScopeCard and applies func to configure it.
 */
fun scopeCard(func: ScopeCard.() -> Unit) {
    v(ScopeCard::class.java, highOrderItemComponent(func))
}
