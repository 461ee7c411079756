/*
 * Lets Anvil render a CreateCompleteLayout, passing func through highOrderComponent to configure
 * it, for example its click callback.
 */
package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun createCompleteLayout(func: CreateCompleteLayout.() -> Unit) {
    DSL.v(CreateCompleteLayout::class.java, highOrderComponent(func))
}
