package br.com.pelnolio.pms.ui.components.inspections

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

/**
 * Anvil builder for an InspectionDetails view at this point in the render tree, with func passed
 * through highOrderComponent.
 */
fun inspectionDetails(func: InspectionDetails.() -> Unit) {
    DSL.v(InspectionDetails::class.java, highOrderComponent(func))
}
