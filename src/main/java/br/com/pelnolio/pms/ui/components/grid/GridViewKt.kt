/*
 * Lets Anvil layouts create a GridView and configure it inside a lambda.
 */
@file:JvmName("GridViewKt")

package br.com.pelnolio.pms.ui.components.grid

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun gridView(func: GridView.() -> Unit) {
    DSL.v(GridView::class.java, highOrderComponent(func))
}
