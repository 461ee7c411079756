/*
 * Search screen for progress service records. Its filter list joins three groups: the parent's
 * parameters, a template title field, and the preview-on-mobile columns read from the current
 * global app state. Each query is sent as a search action in planning mode.
 * `SearchPlanningFeedComponent` renders the results. Every resume asks for a sync status update,
 * and destroy clears the search.
 */
package br.com.pelnolio.pms.ui.activities.planning_performance

import android.view.ViewGroup
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.ParamsSearchableActivity
import br.com.pelnolio.pms.ui.components.planning.SearchPlanningFeedComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.VisibleField
import com.pelnolio.pms.sync.models.base.SearchParam
import com.pelnolio.pms.sync.models.batch.Search
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class SearchPlanningActivity : ParamsSearchableActivity() {

    override fun getTableName(): String = "progress_service"

    /**
     * The list order is the parent's params, then the template title, then the preview columns.
     */
    override fun searchParams(): List<SearchParam> = listOf<SearchParam>() +
            super.searchParams() +
            listOf<SearchParam>(
                    VisibleField(title = getString(R.string.template_title),
                            tableName = "progress_service",
                            fieldName = "eav_template_title",
                            flexibleField = false)) +
            (DpmsApplication.redukt.getState<AppState>())
                    .getPreviewOnMobileColumns("progress_service")

    override fun onQuery(query: String, params: Map<SearchParam, String>?) {
        // `params` may be null and is passed through unchanged.
        ActionCreator.instance.search(Search("progress_services", query, params = params, searchMode = Search.SEARCH_MODE_PLANNING_HAS_RESULT))
    }

    override fun renderList() {
        DSL.v(SearchPlanningFeedComponent::class.java) {
            BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onResume() {
        super.onResume()
        ActionCreator.instance.requestSyncStatusUpdate()
    }

    override fun onDestroy() {
        // Runs before `super.onDestroy()`, so a stale search result does not outlive the screen.
        ActionCreator.instance.clearSearch()
        super.onDestroy()
    }

    /**
     * Left empty on purpose: this screen keeps no local state and ignores state changes.
     */
    override fun initialState() {
    }

    override fun onChanged(state: AppState) {
    }

}
