/*
 * Anvil DSL helper that adds a RequestBlock to the current layout, configured by func.
 */
@file:JvmName("RequestBlockKt")

package br.com.pelnolio.pms.ui.components.requests

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun requestBlock(func: RequestBlock.() -> Unit) {
    DSL.v(RequestBlock::class.java, highOrderComponent(func))
}
