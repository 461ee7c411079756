/*
 * Anvil DSL entry point that adds a DatasheetItemsLayout to the current render and applies func to
 * it through highOrderComponent.
 */
@file:JvmName("DatasheetItemsLayoutKt")

package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun datasheetItemsLayout(func: DatasheetItemsLayout.() -> Unit) {
    v(DatasheetItemsLayout::class.java, highOrderComponent(func))
}
