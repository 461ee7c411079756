/*
 * Adds a TabViewComponent to the current Anvil layout, handing func to highOrderComponent for its
 * configuration.
 */
@file:JvmName("TabViewComponentKt")

package br.com.pelnolio.pms.ui.components.views

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun tabViewComponent(func: TabViewComponent.() -> Unit) {
    DSL.v(TabViewComponent::class.java, highOrderComponent(func))
}
