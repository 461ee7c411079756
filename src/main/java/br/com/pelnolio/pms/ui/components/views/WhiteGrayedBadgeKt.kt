@file:JvmName("WhiteGrayedBadgeKt")

package br.com.pelnolio.pms.ui.components.views

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * func receives the WhiteGrayedBadge to configure.
 */
fun whiteGrayedBadge(func: (WhiteGrayedBadge) -> Unit) {
    highOrderComponent(func)
}
