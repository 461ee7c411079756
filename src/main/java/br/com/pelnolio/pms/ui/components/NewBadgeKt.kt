/*
 * Anvil entry point that adds a NewBadge view, passing func through highOrderComponent.
 */
@file:JvmName("NewBadgeKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun newBadge(func: NewBadge.() -> Unit) {
    v(NewBadge::class.java, highOrderComponent(func))
}
