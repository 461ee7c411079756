/*
 * Anvil DSL entry point that adds a HorizontalDisciplineBar configured by the caller's block
 * through highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.views

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun horizontalDisciplineBar(func: HorizontalDisciplineBar.() -> Unit) {
    DSL.v(HorizontalDisciplineBar::class.java, highOrderComponent(func))
}
