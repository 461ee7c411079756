/*
 * Anvil DSL entry that adds an InspectCard view, configured by the receiver lambda via
 * highOrderItemComponent.
 */
package br.com.pelnolio.pms.ui.components.cards

import br.com.pelnolio.pms.ui.components.views.columns.highOrderItemComponent

import trikita.anvil.DSL.v

fun inspectCard(func: InspectCard.() -> Unit) {
    v(InspectCard::class.java, highOrderItemComponent(func))
}
