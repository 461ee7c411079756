/*
 * Lets Anvil DSL code write previewCalculation { } to mount a PreviewCalculation and configure it.
 */
@file:JvmName("PreviewCalculationKt")

package br.com.pelnolio.pms.ui.components.drop_formula

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun previewCalculation(func: PreviewCalculation.() -> Unit) {
    DSL.v(PreviewCalculation::class.java, highOrderComponent(func))
}
