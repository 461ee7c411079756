/*
 * Entry point that adds an InspectBacklogLayout to the current Anvil render, set up by the given
 * block.
 */
@file:JvmName("InspectBacklogLayoutKt")

package br.com.pelnolio.pms.ui.components.inspections

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun inspectBacklogLayout(func: InspectBacklogLayout.() -> Unit) {
    DSL.v(InspectBacklogLayout::class.java, highOrderComponent(func))
}
