/*
 * Anvil DSL entry point that adds a ScrollBadgeList configured by the given block through
 * highOrderComponent.
 */
@file:JvmName("ScrollBadgeListKt")

package br.com.pelnolio.pms.ui.components.views

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun scrollBadgeList(func: ScrollBadgeList.() -> Unit) {
    DSL.v(ScrollBadgeList::class.java, highOrderComponent(func))
}
