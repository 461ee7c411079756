/*
 * Adds a subprojectsButtonComponent DSL function that declares a SubprojectsButtonComponent view
 * through Anvil, handing func to highOrderComponent.
 */
@file:JvmName("SubprojectsButtonComponentKt")

package br.com.pelnolio.pms.ui.components.overview

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun subprojectsButtonComponent(func: SubprojectsButtonComponent.() -> Unit) {
  v(SubprojectsButtonComponent::class.java, highOrderComponent(func))
}
