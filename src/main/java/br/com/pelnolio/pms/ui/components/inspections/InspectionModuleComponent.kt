/*
 * Wraps InspectionModule as an Anvil DSL builder whose lambda configures the view.
 */
package br.com.pelnolio.pms.ui.components.inspections

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun inspectionModule(func: InspectionModule.() -> Unit) {
    DSL.v(InspectionModule::class.java, highOrderComponent(func))
}
