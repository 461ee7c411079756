/*
 * Anvil DSL entry that creates a ScopeReviewComponent and applies the caller's configuration block
 * through highOrderComponent.
 */
@file:JvmName("ScopeReviewComponentKt")

package br.com.pelnolio.pms.ui.components.scopes

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun scopeReviewComponent(func: ScopeReviewComponent.() -> Unit) {
    DSL.v(ScopeReviewComponent::class.java, highOrderComponent(func))
}
