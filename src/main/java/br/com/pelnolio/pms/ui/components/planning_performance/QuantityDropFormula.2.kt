package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.v

/**
 * Adds a QuantityDropFormula to the current Anvil layout, configured by func.
 */
fun quantityDropFormula(func: QuantityDropFormula.() -> Unit) {
    v(QuantityDropFormula::class.java, highOrderComponent(func))
}
