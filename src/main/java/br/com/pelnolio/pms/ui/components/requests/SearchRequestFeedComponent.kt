/*
 * Search-results counterpart of the request feed: each Request is drawn as a RequestCard with the
 * subclass's module name and click handler, but without the count visibility and drawer icon
 * settings that the regular feed passes.
 */
package br.com.pelnolio.pms.ui.components.requests

import android.content.Context
import android.view.View

import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.cards.RequestCard
import br.com.pelnolio.pms.ui.components.feed.SearchFeedComponent

import com.pelnolio.pms.sync.models.Request

import trikita.anvil.Anvil
import trikita.anvil.DSL

abstract class SearchRequestFeedComponent(context: Context) : SearchFeedComponent<Request>(context) {

    abstract fun onItemClicked(request: Request)
    abstract fun requestType(): String

    override fun renderItem(item: Request) {
        val r = item

        DSL.v(RequestCard::class.java) {
            // Configure the card bound to the current view, then render it
            val component = Anvil.currentView<View>() as RelativeLayoutComponent
            with(component as RequestCard) {
                request(r)
                moduleName(this@SearchRequestFeedComponent.requestType())
                clickCard { this@SearchRequestFeedComponent.onItemClicked(r) }
            }
            component.view()
        }
    }

}
