/*
 * Anvil DSL helper that adds a SiblingBadge view and applies the given setup block to it.
 */
package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun siblingBadge(func: SiblingBadge.() -> Unit) {
    v(SiblingBadge::class.java, highOrderComponent(func))
}
