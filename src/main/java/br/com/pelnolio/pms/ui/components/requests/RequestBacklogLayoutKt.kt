/*
 * Anvil DSL helper that adds a RequestBacklogLayout to the current layout and applies func to it.
 */
@file:JvmName("RequestBacklogLayoutKt")

package br.com.pelnolio.pms.ui.components.requests

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun requestBacklogLayout(func: RequestBacklogLayout.() -> Unit) {
    DSL.v(RequestBacklogLayout::class.java, highOrderComponent(func))
}
