/*
 * Anvil DSL entry that creates a ScopeItemLayout and applies the caller's configuration block
 * through highOrderComponent.
 */
@file:JvmName("ScopeItemLayoutKt")

package br.com.pelnolio.pms.ui.components.scopes

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun scopeItemLayout(func: ScopeItemLayout.() -> Unit) {
    DSL.v(ScopeItemLayout::class.java, highOrderComponent(func))
}
