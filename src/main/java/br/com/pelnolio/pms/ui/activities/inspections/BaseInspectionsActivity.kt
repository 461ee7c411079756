/*
 * Base for the inspection feed screens. The floating button opens template selection and search
 * opens the inspection search screen. On every resume it clears "inspections" drafts, then
 * requests an inspection sync, inspection titles and a sync status update, in that order.
 */
package br.com.pelnolio.pms.ui.activities.inspections

import android.content.Intent

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.FeedActivity

abstract class BaseInspectionsActivity : FeedActivity() {

    override var onClickFloatingButton: (() -> Unit)? = { startActivity(Intent(this, InspectionSelectTemplateActivity::class.java)) }

    override fun title(): String = getString(R.string.inspection)

    override fun search() = startActivity(Intent(this, SearchInspectionActivity::class.java))

    override fun onResume() {
        super.onResume()
        ActionCreator.getInstance().clearDrafts("inspections")
        ActionCreator.getInstance().syncInspects()
        ActionCreator.getInstance().requestTitlesForInspection()
        ActionCreator.getInstance().requestSyncStatusUpdate()
    }

    override fun hasTab(): Boolean = true
}
