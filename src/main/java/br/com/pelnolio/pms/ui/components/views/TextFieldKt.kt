/*
 * Adds a TextField to the current Anvil layout, handing func to highOrderComponent for its
 * configuration.
 */
@file:JvmName("TextFieldKt")

package br.com.pelnolio.pms.ui.components.views

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun textField(func: TextField.() -> Unit) {
    DSL.v(TextField::class.java, highOrderComponent(func))
}
