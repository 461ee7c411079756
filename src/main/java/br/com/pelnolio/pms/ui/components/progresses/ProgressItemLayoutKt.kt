/*
 * Adds a ProgressItemLayout to the current Anvil render tree and applies func through
 * highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.progresses

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun progressItemLayout(func: ProgressItemLayout.() -> Unit) {
    DSL.v(ProgressItemLayout::class.java, highOrderComponent(func))
}
