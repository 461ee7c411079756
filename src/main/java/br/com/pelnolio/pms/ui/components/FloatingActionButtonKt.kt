/*
 * Anvil DSL entry that adds a FloatingActionButton and applies func to it through
 * highOrderComponent.
 */
@file:JvmName("FloatingActionButtonKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun floatingActionButton(func: FloatingActionButton.() -> Unit) {
    v(FloatingActionButton::class.java, highOrderComponent(func))
}
