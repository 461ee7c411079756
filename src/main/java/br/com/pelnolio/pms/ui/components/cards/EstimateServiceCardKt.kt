/*
 * Anvil DSL entry that adds an EstimateServiceCard view, configured by the receiver lambda through
 * highOrderItemComponent.
 */
package br.com.pelnolio.pms.ui.components.cards

import br.com.pelnolio.pms.ui.components.views.columns.highOrderItemComponent

import trikita.anvil.DSL.v

fun estimateServiceCard(func: EstimateServiceCard.() -> Unit) {
    v(EstimateServiceCard::class.java, highOrderItemComponent(func))
}
