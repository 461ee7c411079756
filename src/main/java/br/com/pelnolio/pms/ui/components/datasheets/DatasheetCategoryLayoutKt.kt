@file:JvmName("DatasheetCategoryLayoutKt")

package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

inline fun datasheetCategoryLayout(
        crossinline func: (DatasheetCategoryLayout) -> Unit) {
    // Adds a DatasheetCategoryLayout to the current Anvil render and passes it to func for setup.
    DSL.v(DatasheetCategoryLayout::class.java, highOrderComponent(func))
}
