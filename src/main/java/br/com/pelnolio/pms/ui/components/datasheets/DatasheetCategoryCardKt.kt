/*
 * Declares an inline Anvil builder that adds a DatasheetCategoryCard view through DSL.v, passing
 * its setup lambda to highOrderItemComponent.
 */
@file:JvmName("DatasheetCategoryCardKt")

package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderItemComponent
import trikita.anvil.DSL

inline fun datasheetCategoryCard(
        crossinline func: (DatasheetCategoryCard) -> Unit) {
    DSL.v(DatasheetCategoryCard::class.java, highOrderItemComponent(func))
}
