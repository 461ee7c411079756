/*
 * Lets Anvil layouts declare a SelectServiceLayout inline, applying the given block to the view
 * through highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.services

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun selectServiceLayout(func: SelectServiceLayout.() -> Unit) {
  DSL.v(SelectServiceLayout::class.java, highOrderComponent(func))
}
