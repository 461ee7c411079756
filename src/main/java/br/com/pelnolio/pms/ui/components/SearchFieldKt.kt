/*
 * Anvil DSL entry that adds a SearchField to the current layout and applies the given
 * configuration block.
 */
@file:JvmName("SearchFieldKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.*

fun search(func: (SearchField.() -> Unit)) {
    v(SearchField::class.java, highOrderComponent(func))
}
