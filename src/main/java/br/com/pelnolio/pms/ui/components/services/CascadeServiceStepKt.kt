/*
 * Lets Anvil layouts declare a CascadeServiceStep inline, applying the given block to the view
 * through highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.services

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun cascadeServiceStep(func: CascadeServiceStep.() -> Unit) {
  DSL.v(CascadeServiceStep::class.java, highOrderComponent(func))
}
