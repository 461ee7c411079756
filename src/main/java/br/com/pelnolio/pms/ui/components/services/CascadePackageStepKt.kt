@file:JvmName("CascadePackageStepKt")

package br.com.pelnolio.pms.ui.components.services

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * DSL entry point; func configures the step, such as registering onPackage.
 */
fun cascadePackageStep(func: CascadePackageStep.() -> Unit) {
    highOrderComponent(func)
}
