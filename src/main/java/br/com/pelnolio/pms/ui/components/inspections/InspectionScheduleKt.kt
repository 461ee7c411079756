/*
 * Anvil DSL builder that mounts an InspectScheduleLayout through v and applies the caller's block
 * via highOrderComponent.
 */
@file:JvmName("InspectionScheduleKt")

package br.com.pelnolio.pms.ui.components.inspections

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.*

inline fun inspectionSchedule(crossinline func: InspectScheduleLayout.() -> Unit) {
    v(InspectScheduleLayout::class.java, highOrderComponent(func))
}
