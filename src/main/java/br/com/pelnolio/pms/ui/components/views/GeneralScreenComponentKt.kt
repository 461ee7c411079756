/*
 * Adds a GeneralScreenComponent for Subproject items to the current Anvil layout, passing the
 * caller's block through highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.views

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import com.pelnolio.pms.sync.models.Subproject

import trikita.anvil.DSL

fun subprojectScreenComponent(func: GeneralScreenComponent<Subproject>.() -> Unit) {
    DSL.v(GeneralScreenComponent::class.java, highOrderComponent(func))
}
