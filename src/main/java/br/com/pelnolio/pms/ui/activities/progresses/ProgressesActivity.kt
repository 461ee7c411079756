/*
 * Lists the progresses of one request, whose id comes from the "request_id" extra set by open().
 * onCreate reads the id and looks up the request once in the shared state. onStart asks for
 * progresses filtered by that id, and onResume clears progress drafts and triggers syncs.
 * content() places a ProgressFeedComponent inside a ListContainer, and the action bar shows the
 * request's details and a search button.
 */
package br.com.pelnolio.pms.ui.activities.progresses

import android.content.Context
import android.content.Intent
import android.os.Bundle
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.ListContainer
import br.com.pelnolio.pms.ui.components.action_bars.MenuItem
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.components.progresses.ProgressFeedComponent
import br.com.pelnolio.pms.ui.components.requestSubtitle
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.batch.Filter
import trikita.anvil.Anvil.currentView
import trikita.anvil.BaseDSL.MATCH
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL.id
import trikita.anvil.DSL.v

class ProgressesActivity : ReactiveActivity() {
    private var request: Request? = null
    /**
     * Stays null when the Intent lacks "request_id", and content() then falls back to 0.
     */
    private  var requestId: Int? = null
    companion object {
        fun open(context: Context, request: Request) {
            val intent = Intent(context, ProgressesActivity::class.java)
            intent.putExtra("request_id", request.id)
            context.startActivity(intent)
        }
    }

    fun search() {
        // Does nothing when the request was not found in state during onCreate.
        request?.let { SearchPerformanceActivity.open(this, it) }
    }

    override fun onStart() {
        super.onStart()
        // requestId is already set here because onCreate runs before onStart; it is null when no
        // extra was passed.
        ActionCreator.instance.requestFetchContent(Filter("progresses", requestId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(intent.hasExtra("request_id")) {
            requestId = intent.getIntExtra("request_id", 0)
        }
        // The request is looked up only here, so the action bar does not follow later state
        // updates to it.
        request = DpmsApplication.redukt.state.requests[requestId]
    }

    override fun onResume() {
        super.onResume()
        // Drafts are cleared before the syncs are triggered on each resume.
        ActionCreator.instance.clearDrafts("progresses")
        ActionCreator.instance.syncProgresses()
        ActionCreator.instance.syncProgressServices()
        ActionCreator.instance.requestSyncStatusUpdate()
    }

    override fun content() {
        val requestId = requestId ?: 0
        v(ListContainer::class.java) {
            val container = currentView<ListContainer>()
            container.body {
                v(ProgressFeedComponent::class.java) {
                    val component = currentView<ProgressFeedComponent>()
                    id(PROGRESS_FEED_COMPONENT_ID)
                    size(MATCH, MATCH)
                    val simpleName = ProgressesActivity::class.java.simpleName
                    // Passes the activity's simple class name, "ProgressesActivity", to the
                    // component.
                    component.activity(simpleName)
                    component.requestId(requestId)
                }
            }
            container.newItemClick {
                // New items start from template selection for the same request id, or 0 when none
                // was passed.
                ProgressSelectTemplateActivity.open(this, requestId)
            }
        }
    }

    override fun buildActionBar() {
        v(TopActionBar::class.java) {
            val bar = currentView<TopActionBar>()
            bar.title(getString(R.string.performance))
            // Every argument may be null while the request is missing from state.
            bar.subtitle(
                requestSubtitle(
                    request?.id,
                    request?.reason,
                    request?.count,
                    bar.context
                )
            )
            bar.left(R.drawable.ic_arrow_back_24) {
                onBackPressed()
            }
            bar.rightMenuItem(
                MenuItem(
                    icon = R.drawable.ic_search_icon_24,
                    callback = { this.search() }
                )
            )
        }
    }
}
