/*
 * Anvil DSL entry that mounts a ProgressServiceCard and applies func to configure it.
 */
package br.com.pelnolio.pms.ui.components.cards

import br.com.pelnolio.pms.ui.components.views.columns.highOrderItemComponent
import trikita.anvil.DSL.v

fun progressServiceCard(func: ProgressServiceCard.() -> Unit) {
    v(ProgressServiceCard::class.java, highOrderItemComponent(func))
}
