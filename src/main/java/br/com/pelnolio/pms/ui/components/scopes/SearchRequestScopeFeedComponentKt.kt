/*
 * Anvil DSL entry point that mounts a SearchRequestScopeFeedComponent and passes the configuration
 * block through highOrderComponent.
 */
@file:JvmName("SearchRequestScopeFeedComponentKt")

package br.com.pelnolio.pms.ui.components.scopes

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun searchRequestScopeFeedComponent(func: SearchRequestScopeFeedComponent.() -> Unit) {
    DSL.v(SearchRequestScopeFeedComponent::class.java, highOrderComponent(func))
}
