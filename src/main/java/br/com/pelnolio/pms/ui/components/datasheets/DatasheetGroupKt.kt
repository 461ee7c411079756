/*
 * Anvil DSL function that mounts a DatasheetGroup and applies func to it through
 * highOrderComponent.
 */
@file:JvmName("DatasheetGroupKt")

package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun datasheetGroup(func: DatasheetGroup.() -> Unit) {
    v(DatasheetGroup::class.java, highOrderComponent(func))
}
