/*
 * Anvil DSL entry point declaring an AutoCompleteTextViewLoseFocus view, with func applied through
 * highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.views.autocomplete

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

inline fun autoCompleteTextViewLoseFocus(noinline func: AutoCompleteTextViewLoseFocus.() -> Unit) {
    DSL.v(AutoCompleteTextViewLoseFocus::class.java, highOrderComponent(func))
}
