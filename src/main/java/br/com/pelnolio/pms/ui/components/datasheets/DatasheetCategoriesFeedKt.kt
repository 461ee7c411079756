/*
 * Declares an inline Anvil builder that adds a DatasheetCategoriesFeed view through DSL.v, passing
 * its setup lambda to highOrderComponent.
 */
@file:JvmName("DatasheetCategoriesFeedKt")

package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

inline fun datasheetCategoriesFeed(
        crossinline func: (DatasheetCategoriesFeed) -> Unit
) {
    DSL.v(DatasheetCategoriesFeed::class.java, highOrderComponent(func))
}
