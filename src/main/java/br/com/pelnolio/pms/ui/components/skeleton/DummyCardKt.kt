/*
 * Anvil DSL entry that places a DummyCard, handing func to highOrderComponent for configuration.
 */
package br.com.pelnolio.pms.ui.components.skeleton

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun dummyCard(func: DummyCard.() -> Unit) {
    DSL.v(DummyCard::class.java, highOrderComponent(func))
}
