/*
 * Lets Anvil layouts declare a ColumnView configured by the given receiver block.
 */
@file:JvmName("ColumnViewKt")

package br.com.pelnolio.pms.ui.components.grid

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun columnView(func: ColumnView.() -> Unit) {
    DSL.v(ColumnView::class.java, highOrderComponent(func))
}
