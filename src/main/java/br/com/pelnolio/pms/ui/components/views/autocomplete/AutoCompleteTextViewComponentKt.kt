/*
 * Anvil DSL entry point: declares an AutoCompleteTextViewComponent view and applies func to it
 * through highOrderFrameComponent.
 */
package br.com.pelnolio.pms.ui.components.views.autocomplete

import br.com.pelnolio.pms.ui.components.views.columns.highOrderFrameComponent
import trikita.anvil.DSL

inline fun autoCompleteTextViewComponent(noinline func: AutoCompleteTextViewComponent.() -> Unit) {
    DSL.v(AutoCompleteTextViewComponent::class.java, highOrderFrameComponent(func))
}
