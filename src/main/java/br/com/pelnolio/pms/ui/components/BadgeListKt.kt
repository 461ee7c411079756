/*
 * Anvil DSL entry that adds a BadgeList view, configured by func through highOrderComponent.
 */
@file:JvmName("BadgeListKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun badgeList(func: BadgeList.() -> Unit) {
    DSL.v(BadgeList::class.java, highOrderComponent(func))
}
