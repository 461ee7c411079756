@file:JvmName("SearchDatasheetFeedComponentKt")

package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

/**
 * Layout entry point; func runs with the search feed as receiver.
 */
fun searchDatasheetFeedComponent(func: SearchDatasheetFeedComponent.() -> Unit) {
    highOrderComponent<SearchDatasheetFeedComponent>(func)
}
