/*
 * Anvil DSL entry point that adds an InspectionDetailsDrawer, configured by `func`, to the current
 * layout.
 */
@file:JvmName("InspectionDetailsDrawerKt")

package br.com.pelnolio.pms.ui.components.drawer

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun inspectionDetailsDrawer(func: InspectionDetailsDrawer.() -> Unit) {
    DSL.v(InspectionDetailsDrawer::class.java, highOrderComponent(func))
}
