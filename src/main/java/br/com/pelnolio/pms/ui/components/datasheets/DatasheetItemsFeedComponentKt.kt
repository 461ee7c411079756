/*
 * Anvil DSL entry that mounts a DatasheetItemsFeedComponent and applies the block through
 * highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun datasheetItemsFeedComponent(func: DatasheetItemsFeedComponent.() -> Unit) {
    v(DatasheetItemsFeedComponent::class.java, highOrderComponent(func))
}
