@file:JvmName("DatasheetGroupKt")

package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * func runs with a DatasheetGroup as its receiver.
 */
fun datasheetGroup(func: DatasheetGroup.() -> Unit) {
    highOrderComponent(func)
}
