/*
 * Anvil DSL builder that mounts an InspectionModuleField through v and applies the caller's block
 * via highOrderComponent.
 */
@file:JvmName("InspectionModuleFieldKt")

package br.com.pelnolio.pms.ui.components.inspections

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.*

inline fun inspectionModuleField(crossinline func: InspectionModuleField.() -> Unit) {
    v(InspectionModuleField::class.java, highOrderComponent(func))
}
