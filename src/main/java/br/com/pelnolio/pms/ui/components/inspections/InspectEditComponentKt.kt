/*
 * Adds an InspectEditComponent to an Anvil layout and applies `func` to it on each render.
 */
package br.com.pelnolio.pms.ui.components.inspections

import trikita.anvil.Anvil
import trikita.anvil.DSL

/**
 * InspectEditComponent from anvil layout
 */
fun inspectEditComponent(func: InspectEditComponent.() -> Unit) {
  DSL.v(InspectEditComponent::class.java) {
    Anvil.currentView<InspectEditComponent>().func()
  }
}
