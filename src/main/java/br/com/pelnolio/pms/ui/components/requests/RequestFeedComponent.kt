/*
 * Base for feeds of Request items. It widens the parent's change check so the feed also redraws
 * when scopes, requests or search results change, or when a sync finishes. Each item is rendered
 * as a RequestCard; subclasses supply the click handler and the module name passed to every card,
 * and may override the open drawerIcon and countVisibility defaults.
 */
package br.com.pelnolio.pms.ui.components.requests

import android.content.Context
import android.view.View

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.cards.RequestCard
import br.com.pelnolio.pms.ui.components.feed.FeedComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Request

import trikita.anvil.Anvil
import trikita.anvil.DSL

abstract class RequestFeedComponent(context: Context): FeedComponent<Request>(context) {

    open var drawerIcon = R.drawable.ic_keyboard_arrow_right_24px
    open var countVisibility = true

    abstract fun onItemClicked(request: Request)
    abstract fun requestType(): String

    init {
        // Registers a predicate with the parent that reports a change when the inspects value
        // differs between the new and old state.
        hasRefreshableChanged { newState, oldState -> newState.inspects != oldState.inspects }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        val defaultResult = super.hasChanged(newState, oldState)
        // True only on the transition from syncing to not syncing, for example isSync going from
        // true to false; a sync that starts does not count.
        val syncStateResult = oldState.isSync  && !newState.isSync
        return defaultResult ||  newState.scopes != oldState.scopes || newState.requests != oldState.requests || newState.searchResult != oldState.searchResult || syncStateResult
    }

    override fun renderItem(item: Request) {
        val r = item

        DSL.v(RequestCard::class.java) {
            // Configure the card bound to the current view, then render it
            val component = Anvil.currentView<View>() as RelativeLayoutComponent
            with(component as RequestCard) {
                request(r)
                moduleName(this@RequestFeedComponent.requestType())
                clickCard { this@RequestFeedComponent.onItemClicked(r) }
                isCountVisible(this@RequestFeedComponent.countVisibility)
                drawerIcon(this@RequestFeedComponent.drawerIcon)
            }
            component.view()
        }
    }

}
