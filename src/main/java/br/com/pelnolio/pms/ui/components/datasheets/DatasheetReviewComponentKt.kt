/*
 * Anvil DSL entry point that adds a DatasheetReviewComponent to the current render and applies
 * func to it through highOrderComponent.
 */
@file:JvmName("DatasheetReviewComponentKt")

package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun datasheetReviewComponent(func: DatasheetReviewComponent.() -> Unit) {
    v(DatasheetReviewComponent::class.java, highOrderComponent(func))
}
