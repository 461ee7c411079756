/*
 * Shows the scopes of a single request. onCreate reads the "request_id" extra and looks the
 * request up in the app state. onStart asks for that request's scope content, and onResume clears
 * scope drafts and starts the syncs. content() renders a list with the scope feed, a new-item
 * handler and a floating add button whose visibility depends on the request's status. The action
 * bar shows the request's subtitle, and its search item opens a scope search for the loaded
 * request.
 */
package br.com.pelnolio.pms.ui.activities.scopes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.ListContainer
import br.com.pelnolio.pms.ui.components.action_bars.MenuItem
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.components.requestSubtitle
import br.com.pelnolio.pms.ui.components.scopes.ScopeFeedComponent
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.RequestStatus
import com.pelnolio.pms.sync.models.batch.Filter
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class ScopesActivity : ReactiveActivity() {

    /**
     * Stays null when the intent carries no "request_id" extra; the fetch filter then gets null,
     * and content() falls back to 0.
     */
    private var requestId: Int? = null
    private var request: Request? = null

    override fun onStart() {
        super.onStart()
        // onStart runs after onCreate, so requestId has already been read from the intent here.
        ActionCreator.instance.requestFetchContent(Filter("scopes", requestId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.hasExtra("request_id"))
            requestId = intent.getIntExtra("request_id", 0)
        // When the state holds no entry for this id, request stays null, and the subtitle, search
        // and add-button logic all handle that null.
        request = DpmsApplication.redukt.state.requests[requestId]
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so "scopes" drafts are cleared before the syncs
        // are requested.
        ActionCreator.instance.clearDrafts("scopes")
        ActionCreator.instance.syncScopes()
        ActionCreator.instance.syncEstimateServices()
        ActionCreator.instance.requestSyncStatusUpdate()

    }

    override fun content() {
        // A missing id becomes 0 for both the feed component and the template screen.
        val requestIdValue = requestId ?: 0
        DSL.v(ListContainer::class.java) {
            val container: ListContainer = Anvil.currentView()
            container.body {
                DSL.v(ScopeFeedComponent::class.java) {
                    val component: ScopeFeedComponent = Anvil.currentView()
                    // Uses the companion's shared id, so every instance of this screen gives the
                    // feed the same view id.
                    DSL.id(scopeFeedComponentId)
                    BaseDSL.size(MATCH_PARENT, MATCH_PARENT)
                    component.requestId(requestIdValue)
                }
            }

            container.newItemClick {
                ScopeSelectTemplateActivity.open(this@ScopesActivity, requestIdValue)
            }

            // The add button is hidden while the request is in performance
            container.fabVisibility(
                request?.requestStatusId != RequestStatus.getStatus(state, "in_performance")?.id
            )
        }
    }

    override fun buildActionBar() {
        DSL.v(TopActionBar::class.java) {
            val bar: TopActionBar = Anvil.currentView()
            bar.title(getString(R.string.scoping))
            bar.subtitle(requestSubtitle(request?.id, request?.reason, request?.count, bar.context))
            bar.left(R.drawable.ic_arrow_back_24) {
                onBackPressed()
            }
            bar.rightMenuItem(
                MenuItem(
                    icon = R.drawable.ic_search_icon_24,
                    callback = { search() }
                )
            )
        }
    }

    fun search() {
        // Does nothing when the request was not found in state during onCreate.
        request?.let { SearchScopeActivity.open(this@ScopesActivity, it) }
    }

    companion object {

        /**
         * Generated once when the companion is initialised, so this value is shared by every
         * instance.
         */
        val scopeFeedComponentId = View.generateViewId()

        fun open(context: Context, request: Request) {
            val startIntent = Intent(context, ScopesActivity::class.java)
            // The key must match the one read in onCreate, or requestId stays null.
            startIntent.putExtra("request_id", request.id)
            context.startActivity(startIntent)
        }
    }
}
