/*
 * Anvil DSL helper that inserts a StatusBadge and applies the setup block to it.
 */
package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun statusBadge(func: StatusBadge.() -> Unit) {
    v(StatusBadge::class.java, highOrderComponent(func))
}
