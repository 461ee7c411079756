/*
 * Anvil DSL entry point that adds a TaggedTopBar and applies func to it through
 * highOrderComponent.
 */
@file:JvmName("TaggedTopBarKt")

package br.com.pelnolio.pms.ui.components.action_bars

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun taggedTopBar(func: TaggedTopBar.() -> Unit) {
    DSL.v(TaggedTopBar::class.java, highOrderComponent(func))
}
