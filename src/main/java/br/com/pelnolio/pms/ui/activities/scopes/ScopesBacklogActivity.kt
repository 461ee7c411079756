/*
 * Shows the backlog tab of the scoping feed, listing scopes that are not tied to any single
 * request. It fetches scope content on start, then requests scope sync, scoping titles and a
 * status update on resume. It renders a ScopeBacklogLayout whose tab switches to the schedule
 * screen. The floating button opens template selection and search opens the request search for
 * scoping.
 */
package br.com.pelnolio.pms.ui.activities.scopes

import android.content.Intent
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.FeedActivity
import br.com.pelnolio.pms.ui.components.scopes.ScopeBacklogLayout
import com.pelnolio.pms.sync.models.batch.Filter
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class ScopesBacklogActivity : FeedActivity() {

    /**
     * The lambda refers to the activity through this and runs only when the button is clicked.
     */
    override var onClickFloatingButton: (() -> Unit)? = {
        startActivity(Intent(this, ScopeSelectTemplateActivity::class.java))
    }

    override fun title(): String {
        return getString(R.string.request)
    }

    override fun subtitle(): String? {
        return getString(R.string.scoping)
    }

    override fun search() {
        startActivity(Intent(this, SearchRequestsScopeActivity::class.java))
    }

    override fun onStart() {
        super.onStart()
        // The filter has only the "scopes" type and no request id, unlike the one in
        // ScopesActivity.
        ActionCreator.instance.requestFetchContent(Filter("scopes"))
    }

    override fun onResume() {
        super.onResume()
        ActionCreator.instance.syncScopes()
        ActionCreator.instance.requestTitlesForScoping()
        ActionCreator.instance.requestSyncStatusUpdate()
    }

    override fun mainContent() {
        DSL.v(ScopeBacklogLayout::class.java) {
            val backlogLayout: ScopeBacklogLayout = Anvil.currentView()
            backlogLayout.activity(this@ScopesBacklogActivity)
            BaseDSL.size(MATCH_PARENT, MATCH_PARENT)
            // Switching tabs opens the schedule counterpart, which in turn opens this screen from
            // its own tab.
            backlogLayout.onTabClicked { openTab(ScopesScheduleActivity::class.java) }
        }
    }
}
