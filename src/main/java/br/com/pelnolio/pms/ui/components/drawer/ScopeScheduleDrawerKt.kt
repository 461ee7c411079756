/*
 * Anvil DSL builder that declares a ScopeScheduleDrawer view, passing the configuring lambda
 * through highOrderComponent.
 */
@file:JvmName("ScopeScheduleDrawerKt")

package br.com.pelnolio.pms.ui.components.drawer

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun scopeScheduleDrawer(func: ScopeScheduleDrawer.() -> Unit) {
    v(ScopeScheduleDrawer::class.java, highOrderComponent(func))
}
