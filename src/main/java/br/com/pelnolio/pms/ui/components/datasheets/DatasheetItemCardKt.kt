/*
 * Anvil DSL entry that mounts a DatasheetItemCard and applies the given configuration block
 * through highOrderItemComponent.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderItemComponent
import trikita.anvil.DSL.v

fun datasheetItemCard(func: DatasheetItemCard.() -> Unit) {
    v(DatasheetItemCard::class.java, highOrderItemComponent(func))
}
