/*
 * Lets Anvil layouts declare a DetailActionBar and configure it through func via
 * highOrderComponent.
 */
@file:JvmName("DetailActionBarKt")

package br.com.pelnolio.pms.ui.components.action_bars

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun detailActionBar(func: DetailActionBar.() -> Unit) {
    DSL.v(DetailActionBar::class.java, highOrderComponent(func))
}
