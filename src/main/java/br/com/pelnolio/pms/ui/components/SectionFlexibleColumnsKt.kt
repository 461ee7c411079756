/*
 * Anvil DSL entry point that mounts a SectionFlexibleColumns view and applies func to it through
 * highOrderComponent.
 */
@file:JvmName("SectionFlexibleColumnsKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun sectionFlexibleColumns(func: SectionFlexibleColumns.() -> Unit) {
    DSL.v(SectionFlexibleColumns::class.java, highOrderComponent(func))
}
