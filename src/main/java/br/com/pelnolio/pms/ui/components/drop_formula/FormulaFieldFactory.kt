package br.com.pelnolio.pms.ui.components.drop_formula

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.v

/**
 * Anvil DSL entry point for a single formula field.
 */
fun formulaField(func: FormulaFieldFactory.() -> Unit) {
    v(FormulaFieldFactory::class.java, highOrderComponent(func))
}
