/*
 * Mounts a TopActionBar in the current Anvil layout, passing the configuring lambda through
 * highOrderComponent.
 */
@file:JvmName("TopActionBarKt")

package br.com.pelnolio.pms.ui.components.action_bars

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun topActionBar(func: (TopActionBar.() -> Unit)) {
    v(TopActionBar::class.java, highOrderComponent(func))
}
