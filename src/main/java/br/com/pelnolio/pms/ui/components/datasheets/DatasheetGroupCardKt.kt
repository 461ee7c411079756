/*
 * Lets Anvil layouts declare a DatasheetGroupCard, passing the configuration block through
 * highOrderItemComponent to DSL.v.
 */
@file:JvmName("DatasheetGroupCardKt")

package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderItemComponent
import trikita.anvil.DSL

inline fun datasheetGroupCard(crossinline func: DatasheetGroupCard.() -> Unit) {
  DSL.v(DatasheetGroupCard::class.java, highOrderItemComponent(func))
}
