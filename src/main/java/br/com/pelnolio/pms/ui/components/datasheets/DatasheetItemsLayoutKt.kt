@file:JvmName("DatasheetItemsLayoutKt")

package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * Builder entry point; func runs with the layout as receiver.
 */
fun datasheetItemsLayout(func: DatasheetItemsLayout.() -> Unit) {
    highOrderComponent(func)
}
