/*
 * Lets Anvil layouts add a SearchDatasheetFeedComponent view, configured by running func through
 * highOrderComponent.
 */
@file:JvmName("SearchDatasheetFeedComponentKt")

package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun searchDatasheetFeedComponent(func: SearchDatasheetFeedComponent.() -> Unit) {
    v(SearchDatasheetFeedComponent::class.java, highOrderComponent<SearchDatasheetFeedComponent>(func))
}
