/*
 * Lets Anvil layouts declare a DatasheetGroupFeed by wrapping the block with highOrderComponent
 * for DSL.v.
 */
@file:JvmName("DatasheetGroupFeedKt")

package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

inline fun datasheetGroupFeed(crossinline func: DatasheetGroupFeed.() -> Unit) {
  DSL.v(DatasheetGroupFeed::class.java, highOrderComponent(func))
}
