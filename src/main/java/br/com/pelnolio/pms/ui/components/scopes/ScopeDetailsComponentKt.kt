/*
 * Anvil DSL helper that adds a ScopeDetailsComponent to the current layout, configured by func.
 */
package br.com.pelnolio.pms.ui.components.scopes

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

inline fun scopeDetailsComponent(crossinline func: ScopeDetailsComponent.() -> Unit) {
    DSL.v(ScopeDetailsComponent::class.java, highOrderComponent(func))
}
