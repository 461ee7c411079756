/*
 * Searches requests that have progress results, limited to the in planning and in performance
 * statuses. searchParams offers the base parameters plus every visible field and the mobile
 * preview columns for "request". onQuery sends the search with that status filter, renderList
 * shows the matching feed, and onPause clears the search.
 */
package br.com.pelnolio.pms.ui.activities.progresses

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.ParamsSearchableActivity
import br.com.pelnolio.pms.ui.components.progresses.SearchRequestPerformanceFeed
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.RequestStatus
import com.pelnolio.pms.sync.models.base.SearchParam
import com.pelnolio.pms.sync.models.batch.Search
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class SearchRequestsPerformanceActivity : ParamsSearchableActivity() {

    override fun searchParams(): List<SearchParam> {
        val visibleFieldParams = mutableListOf<SearchParam>()
        // Copies every visible field from the current state, not only those of one table.
        visibleFieldParams += DpmsApplication.redukt.state.visibleFields.values.toMutableList()

        val staticParams = listOf<SearchParam>()
        val dynamicParams = DpmsApplication.redukt.state.getPreviewOnMobileColumns("request")

        // The empty staticParams list adds nothing but keeps a place between the base and
        // state-driven params.
        return super.searchParams() + staticParams + visibleFieldParams + dynamicParams
    }

    override fun onQuery(query: String, params: Map<SearchParam, String>?) {
        // The search mode asks for requests that have progress results rather than the progresses
        // themselves.
        ActionCreator.getInstance().search(Search("progresses", query, searchMode = Search.SEARCH_MODE_REQUEST_HAS_RESULT, statusIds = getStatuses(), params = params))
    }

    override fun getTableName() = "request"

    override fun renderList() {
        DSL.v(SearchRequestPerformanceFeed::class.java) {
            BaseDSL.size(BaseDSL.MATCH, BaseDSL.MATCH)
        }
    }

    override fun initialState() {}
    override fun onChanged(state: AppState) {}

    override fun onPause() {
        ActionCreator.getInstance().clearSearch()
        super.onPause()
    }

    /**
     * If either status is missing from state, the early return inside listOf yields an empty list;
     * with ids 3 and 5 the result is [3, 5].
     */
    private fun getStatuses(): List<Int> {
        val inPlanning = RequestStatus.getStatus(state, "in_planning")
        val inPerformance = RequestStatus.getStatus(state, "in_performance")
        return listOf(
            inPlanning?.id ?: return emptyList(),
            inPerformance?.id ?: return emptyList()
        )
    }
}
