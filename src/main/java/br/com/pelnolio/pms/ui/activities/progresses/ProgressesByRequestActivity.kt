/*
 * Feed screen for progresses across all requests. onStart fetches progresses without a request
 * filter, onResume syncs progresses and sync status, and mainContent hosts a
 * ProgressesByRequestLayout whose tab switches to the schedule screen. Title, subtitle, search and
 * the floating button are supplied as FeedActivity overrides.
 */
package br.com.pelnolio.pms.ui.activities.progresses

import android.content.Intent
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.FeedActivity
import br.com.pelnolio.pms.ui.components.progresses.ProgressesByRequestLayout
import com.pelnolio.pms.sync.models.batch.Filter
import trikita.anvil.Anvil.currentView
import trikita.anvil.BaseDSL.MATCH
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL.v

class ProgressesByRequestActivity : FeedActivity() {
    override fun title(): String = getString(R.string.request)

    override fun subtitle(): String = getString(R.string.performance)

    /**
     * Opens template selection with no request id extra, unlike the per-request list.
     */
    override var onClickFloatingButton: (() -> Unit)? = {
        startActivity(Intent(this, ProgressSelectTemplateActivity::class.java))
    }

    override fun search() {
        val intent = Intent(this, SearchRequestsPerformanceActivity::class.java)
        startActivity(intent)
    }

    override fun onStart() {
        super.onStart()
        ActionCreator.instance.requestFetchContent(
            Filter("progresses")
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and, unlike ProgressesActivity, does not sync progress services.
        syncActions()
    }

    fun syncActions() {
        ActionCreator.instance.syncProgresses()
        ActionCreator.instance.requestSyncStatusUpdate()
    }

    override fun mainContent() {
        v(ProgressesByRequestLayout::class.java) {
            val layout = currentView<ProgressesByRequestLayout>()
            layout.activity(this@ProgressesByRequestActivity)
            size(MATCH, MATCH)
            layout.onTabClicked {
                // Tab clicks switch to ProgressesByRequestScheduleActivity through FeedActivity's
                // openTab.
                openTab(ProgressesByRequestScheduleActivity::class.java)
            }
        }
    }
}
