/*
 * Anvil DSL entry that adds a RadioButtonComponent to the current layout, configured by the given
 * block.
 */
@file:JvmName("RadioButtonComponentKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.*

fun radioButton(func:  RadioButtonComponent.() -> Unit) {
    v(RadioButtonComponent::class.java, highOrderComponent(func))
}
