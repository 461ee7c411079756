/*
 * Anvil DSL entry that places a RequestFeed view, passing the configuration block through
 * highOrderComponent.
 */
@file:JvmName("RequestFeedKt")

package br.com.pelnolio.pms.ui.components.requests

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun requestFeed(func: RequestFeed.() -> Unit) {
    DSL.v(RequestFeed::class.java, highOrderComponent(func))
}
