/*
 * Anvil DSL entry point that adds a ServiceStatusComponent configured by the given block through
 * highOrderComponent.
 */
@file:JvmName("ServiceStatusComponentKt")

package br.com.pelnolio.pms.ui.components.views

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun serviceStatusComponent(func: ServiceStatusComponent.() -> Unit) {
    DSL.v(ServiceStatusComponent::class.java, highOrderComponent(func))
}
