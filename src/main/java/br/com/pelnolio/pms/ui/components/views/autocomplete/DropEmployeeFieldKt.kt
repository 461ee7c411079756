/*
 * Anvil DSL entry point declaring a DropEmployeeField, with func applied through
 * highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.views.autocomplete

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

inline fun dropEmployeeField(noinline func: DropEmployeeField.() -> Unit) {
    DSL.v(DropEmployeeField::class.java, highOrderComponent(func))
}
