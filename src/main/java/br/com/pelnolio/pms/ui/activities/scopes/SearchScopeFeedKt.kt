/*
 * Provides a DSL function that mounts a SearchScopeFeed configured by the given builder lambda.
 */
@file:JvmName("SearchScopeFeedKt")

package br.com.pelnolio.pms.ui.activities.scopes

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun searchScopeFeed(func: SearchScopeFeed.() -> Unit) {
    DSL.v(SearchScopeFeed::class.java, highOrderComponent(func))
}
