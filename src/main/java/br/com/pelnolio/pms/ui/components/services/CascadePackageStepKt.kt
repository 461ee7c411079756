/*
 * Anvil DSL entry that mounts a CascadePackageStep view, configured by the given block through
 * highOrderComponent.
 */
@file:JvmName("CascadePackageStepKt")

package br.com.pelnolio.pms.ui.components.services

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun cascadePackageStep(func: CascadePackageStep.() -> Unit) {
    v(CascadePackageStep::class.java, highOrderComponent(func))
}
