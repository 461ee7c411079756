@file:JvmName("DatasheetGroupItemsScreenKt")

package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * func runs with the screen as its receiver, so it can call group() and onBackPressed().
 */
fun datasheetGroupItemsScreen(func: DatasheetGroupItemsScreen.() -> Unit) {
    highOrderComponent(func)
}
