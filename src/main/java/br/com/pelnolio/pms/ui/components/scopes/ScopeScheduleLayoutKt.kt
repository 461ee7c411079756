/*
 * Anvil DSL entry that creates a ScopeScheduleLayout and applies the caller's configuration block
 * through highOrderComponent.
 */
@file:JvmName("ScopeScheduleLayoutKt")

package br.com.pelnolio.pms.ui.components.scopes

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun scopeScheduleLayout(func: ScopeScheduleLayout.() -> Unit) {
    DSL.v(ScopeScheduleLayout::class.java, highOrderComponent(func))
}
