/*
 * Anvil DSL entry point that mounts a DropFormulaComponent and applies the receiver block through
 * highOrderComponent.
 */
@file:JvmName("DropFormulaComponentKt")

package br.com.pelnolio.pms.ui.components.drop_formula

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun dropFormula(func: DropFormulaComponent.() -> Unit) {
    DSL.v(DropFormulaComponent::class.java, highOrderComponent(func))
}
