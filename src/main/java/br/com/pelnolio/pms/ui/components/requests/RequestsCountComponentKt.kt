/*
 * Anvil DSL entry that places a RequestsCountComponent, configured by the given block through
 * highOrderComponent.
 */
@file:JvmName("RequestsCountComponentKt")

package br.com.pelnolio.pms.ui.components.requests

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun requestsCountComponent(func: RequestsCountComponent.() -> Unit) {
    DSL.v(RequestsCountComponent::class.java, highOrderComponent(func))
}
