/*
 * Exposes datasheetTemplateCard as an Anvil DSL call that creates a DatasheetTemplateCard and
 * applies the caller's block through highOrderItemComponent.
 */
@file:JvmName("DatasheetTemplateCardKt")

package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderItemComponent

import trikita.anvil.DSL.v

fun datasheetTemplateCard(func: DatasheetTemplateCard.() -> Unit) {
    v(DatasheetTemplateCard::class.java, highOrderItemComponent(func))
}
