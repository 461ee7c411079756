/*
 * Anvil DSL function that mounts a DatasheetGroupItemsScreen and applies func to configure it,
 * such as calling group().
 */
@file:JvmName("DatasheetGroupItemsScreenKt")

package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun datasheetGroupItemsScreen(func: DatasheetGroupItemsScreen.() -> Unit) {
    v(DatasheetGroupItemsScreen::class.java, highOrderComponent(func))
}
