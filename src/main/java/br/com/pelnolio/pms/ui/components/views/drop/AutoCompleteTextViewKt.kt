/*
 * Anvil DSL helper that adds a plain AutoCompleteTextView and applies the given lambda through
 * highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.views.drop

import android.widget.AutoCompleteTextView
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun autoCompleteTextView(func: AutoCompleteTextView.() -> Unit) {
  v(AutoCompleteTextView::class.java, highOrderComponent(func))
}
