/*
 * Adds a PollComponent view to the Anvil tree, set up by the func block.
 */
@file:JvmName("PollComponentKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun <T> poll(func: PollComponent<T>.() -> Unit) {
    v(PollComponent::class.java, highOrderComponent(func))
}
