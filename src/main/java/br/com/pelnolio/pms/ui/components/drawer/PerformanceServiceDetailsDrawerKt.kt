/*
 * Anvil DSL builder that declares a PerformanceServiceDetailsDrawer view and passes the
 * configuring lambda through highOrderComponent.
 */
@file:JvmName("PerformanceServiceDetailsDrawerKt")

package br.com.pelnolio.pms.ui.components.drawer

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun performanceServiceDetailsDrawer(func: PerformanceServiceDetailsDrawer.() -> Unit) {
    v(PerformanceServiceDetailsDrawer::class.java, highOrderComponent(func))
}
