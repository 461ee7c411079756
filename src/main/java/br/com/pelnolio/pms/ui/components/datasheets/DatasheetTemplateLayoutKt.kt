/*
 * Exposes datasheetTemplateLayout as an Anvil DSL call that creates a DatasheetTemplateLayout and
 * applies the caller's block through highOrderComponent.
 */
@file:JvmName("DatasheetTemplateLayoutKt")

package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.v

fun datasheetTemplateLayout(func: DatasheetTemplateLayout.() -> Unit) {
    v(DatasheetTemplateLayout::class.java, highOrderComponent(func))
}
