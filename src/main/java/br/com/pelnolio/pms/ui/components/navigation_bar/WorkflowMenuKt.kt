/*
 * Exposes WorkflowMenu as an Anvil DSL builder whose receiver lambda configures the menu instance.
 */
@file:JvmName("WorkflowMenuKt")

package br.com.pelnolio.pms.ui.components.navigation_bar

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun workflowMenu(func: WorkflowMenu.() -> Unit){
    DSL.v(WorkflowMenu::class.java, highOrderComponent(func))
}
