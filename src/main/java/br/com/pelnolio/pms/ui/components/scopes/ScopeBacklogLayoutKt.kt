/*
 * Anvil DSL helper that adds a ScopeBacklogLayout to the current layout, configured by func.
 */
package br.com.pelnolio.pms.ui.components.scopes

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

inline fun scopeBacklogLayout(crossinline func: ScopeBacklogLayout.() -> Unit) {
    DSL.v(ScopeBacklogLayout::class.java, highOrderComponent(func))
}
