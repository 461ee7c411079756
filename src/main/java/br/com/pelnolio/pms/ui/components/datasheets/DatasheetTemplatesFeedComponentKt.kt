/*
 * Lets Anvil layouts add a DatasheetTemplatesFeedComponent view, configured by running func
 * through highOrderComponent.
 */
@file:JvmName("DatasheetTemplatesFeedComponentKt")

package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun datasheetTemplatesFeedComponent(func: DatasheetTemplatesFeedComponent.() -> Unit) {
    v(DatasheetTemplatesFeedComponent::class.java, highOrderComponent<DatasheetTemplatesFeedComponent>(func))
}
