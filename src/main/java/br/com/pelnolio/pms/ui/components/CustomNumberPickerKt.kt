/*
 * Anvil DSL entry point that renders a CustomNumberPicker and configures it with func.
 */
package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun customNumberPicker(func: CustomNumberPicker.() -> Unit) {
    DSL.v(CustomNumberPicker::class.java, highOrderComponent(func))
}
