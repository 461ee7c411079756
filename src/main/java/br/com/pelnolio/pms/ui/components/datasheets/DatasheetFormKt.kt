/*
 * Anvil DSL entry that mounts a DatasheetForm and applies func through highOrderComponent.
 */
@file:JvmName("DatasheetFormKt")

package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun datasheetForm(
    func: DatasheetForm.() -> Unit
) {
    DSL.v(DatasheetForm::class.java, highOrderComponent(func))
}
