/*
 * Anvil DSL entry point that adds an InspectionScheduleDrawer, configured by `func`, to the
 * current layout.
 */
@file:JvmName("InspectionScheduleDrawerKt")

package br.com.pelnolio.pms.ui.components.drawer

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun inspectionScheduleDrawer(func: InspectionScheduleDrawer.() -> Unit) {
    DSL.v(InspectionScheduleDrawer::class.java, highOrderComponent(func))
}
