/*
 * Anvil DSL entry that creates a ScopeScheduledFeedComponent and applies the caller's
 * configuration block through highOrderComponent.
 */
@file:JvmName("ScopeScheduledFeedComponentKt")

package br.com.pelnolio.pms.ui.components.scopes

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun scopeScheduledFeed(func: ScopeScheduledFeedComponent.() -> Unit) {
    DSL.v(ScopeScheduledFeedComponent::class.java, highOrderComponent(func))
}
