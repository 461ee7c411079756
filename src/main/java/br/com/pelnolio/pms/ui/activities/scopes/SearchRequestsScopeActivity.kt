package br.com.pelnolio.pms.ui.activities.scopes

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.ParamsSearchableActivity
import br.com.pelnolio.pms.ui.components.scopes.SearchRequestScopeFeedComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.RequestStatus
import com.pelnolio.pms.sync.models.base.SearchParam
import com.pelnolio.pms.sync.models.batch.Search
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class SearchRequestsScopeActivity : ParamsSearchableActivity() {

    // region Properties
    override fun onChanged(state: AppState) {}

    override fun initialState() {}

    /**
     * The typed emptyList makes the concatenation a List<SearchParam>, adding visible fields and
     * the "request" mobile preview columns to the inherited params.
     */
    override fun searchParams() = super.searchParams()
            .plus(
                    emptyList<SearchParam>() +
                            DpmsApplication.redukt.state.visibleFields.values.toList() +
                            DpmsApplication.redukt.state.getPreviewOnMobileColumns(getTableName()))

    /**
     * Every query takes the matching requests as its result (search mode 1), filtered to the
     * statuses from getStatuses.
     */
    override fun onQuery(query: String, params: Map<SearchParam, String>?) = ActionCreator.instance.search(Search("scopes", query, params = params, searchMode = Search.SEARCH_MODE_REQUEST_HAS_RESULT, statusIds = getStatuses()))

    override fun onPause() {
        // Search results are shared app state, so they are cleared before this screen leaves the
        // foreground.
        ActionCreator.instance.clearSearch()
        super.onPause()
    }
    // endregion

    // region Methods
    // Both the "confirmed" and the "in_scoping" status must be known, otherwise no status filter is applied
    private fun getStatuses(): List<Int> {
        val confirmedId = RequestStatus.getStatus(state, "confirmed")?.id ?: return emptyList()
        val inScopingId = RequestStatus.getStatus(state, "in_scoping")?.id ?: return emptyList()
        return listOf(confirmedId, inScopingId)
    }

    // endregion

    // region View
    override fun renderList() {
        DSL.v(SearchRequestScopeFeedComponent::class.java) {
            BaseDSL.size(BaseDSL.MATCH, BaseDSL.MATCH)
        }
    }
    // endregion

    override fun getTableName() = "request"
}
