package br.com.pelnolio.pms.ui.components.views.drop

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * DSL helper that mounts an AutoCompleteTextView and applies func to it.
 */
fun autoCompleteTextView(func: AutoCompleteTextView.() -> Unit) {
  highOrderComponent(func)
}
