/*
 * Anvil DSL helper that adds an AutoComplete view configured by the given lambda.
 */
package br.com.pelnolio.pms.ui.components.views.drop

import br.com.pelnolio.pms.ui.components.views.columns.highOrderFrameComponent
import trikita.anvil.DSL.v

fun <T : Any> autoComplete(func: AutoComplete<T>.() -> Unit) {
  v(AutoComplete::class.java, highOrderFrameComponent(func))
}
