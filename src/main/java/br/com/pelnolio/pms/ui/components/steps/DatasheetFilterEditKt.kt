/*
 * Anvil DSL entry that places a DatasheetFilterEdit, handing func to highOrderComponent for
 * configuration.
 */
package br.com.pelnolio.pms.ui.components.steps

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun datasheetFilterEdit(func: DatasheetFilterEdit.() -> Unit) {
    DSL.v(DatasheetFilterEdit::class.java, highOrderComponent(func))
}
