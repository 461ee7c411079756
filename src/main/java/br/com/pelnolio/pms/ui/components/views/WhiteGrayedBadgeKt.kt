/*
 * Adds a WhiteGrayedBadge to the current Anvil layout, with func configuring the component.
 */
@file:JvmName("WhiteGrayedBadgeKt")

package br.com.pelnolio.pms.ui.components.views

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun whiteGrayedBadge(func: (WhiteGrayedBadge) -> Unit) {
    v(WhiteGrayedBadge::class.java, highOrderComponent(func))
}
