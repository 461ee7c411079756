/*
 * Anvil DSL entry that applies a receiver lambda to the current ResponsibleBadge view.
 */
@file:JvmName("ResponsibleBadgeKt")

package br.com.pelnolio.pms.ui.components.views

import trikita.anvil.Anvil
import trikita.anvil.DSL

fun responsibleBadge(func: ResponsibleBadge.() -> Unit) {
    DSL.v(ResponsibleBadge::class.java) { func(Anvil.currentView()) }
}
