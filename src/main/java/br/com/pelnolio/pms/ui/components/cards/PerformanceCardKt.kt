/*
 * Anvil DSL entry that adds a PerformanceCard view, configured by the receiver lambda via
 * highOrderItemComponent.
 */
package br.com.pelnolio.pms.ui.components.cards

import br.com.pelnolio.pms.ui.components.views.columns.highOrderItemComponent

import trikita.anvil.DSL.v

fun performanceCard(func: PerformanceCard.() -> Unit) {
    v(PerformanceCard::class.java, highOrderItemComponent(func))
}
