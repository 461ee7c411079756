/*
 * Anvil DSL helper that adds a RequestScopesFeedComponent to the current layout and configures it
 * with func.
 */
package br.com.pelnolio.pms.ui.components.scopes

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

inline fun requestScopeFeedComponent(crossinline func: RequestScopesFeedComponent.() -> Unit) {
    DSL.v(RequestScopesFeedComponent::class.java, highOrderComponent(func))
}
