/*
 * Shows the request backlog as a feed screen and asks for requests each time it starts. It draws a
 * top action bar and a full-size RequestBacklogLayout with the Anvil DSL. The layout gets this
 * activity as a reference.
 */
package br.com.pelnolio.pms.ui.activities.requests

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.FeedActivity
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.components.requests.RequestBacklogLayout
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL

class RequestsBacklogActivity : FeedActivity() {

    override fun title(): String = getString(R.string.request)

    /**
     * The fetch runs on every start, not only on the first creation, so coming back to the screen
     * asks for the requests again.
     */
    override fun onStart() {
        super.onStart()

        ActionCreator.getInstance().fetchRequests()
    }

    override fun buildActionBar() {
        // Anvil runs this block again on each render, so the divider, title and visibility are set
        // again from the current values every time.
        DSL.v(TopActionBar::class.java) {
            (Anvil.currentView<View>() as TopActionBar).let {
                it.dividerVisibility(false)
                it.title(title())
                BaseDSL.visibility(actionBarsVisibility)
            }
        }
    }

    override fun mainContent() {
        DSL.v(RequestBacklogLayout::class.java) {
            (Anvil.currentView<View>() as RequestBacklogLayout)
                    .activity(this)
            size(MATCH_PARENT, MATCH_PARENT)
        }
    }

    /**
     * Searching is a no-op on this screen.
     */
    override fun search() {}
}
