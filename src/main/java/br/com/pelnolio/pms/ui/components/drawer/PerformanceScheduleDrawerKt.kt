/*
 * Anvil DSL entry point that adds a PerformanceScheduleDrawer, configured by `func`, to the
 * current layout.
 */
@file:JvmName("PerformanceScheduleDrawerKt")

package br.com.pelnolio.pms.ui.components.drawer

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun performanceScheduleDrawer(func: PerformanceScheduleDrawer.() -> Unit) {
    DSL.v(PerformanceScheduleDrawer::class.java, highOrderComponent(func))
}
