/*
 * Lets Anvil layouts add an EmptyState through v(), passing the configuration lambda through
 * highOrderComponent().
 */
@file:JvmName("EmptyStateKt")

package br.com.pelnolio.pms.ui.components.views

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.*

fun emptyState(func: EmptyState.() -> Unit) {
    v(EmptyState::class.java, func.highOrderComponent())
}
