/*
 * Search screen for inspections. It extends the parent's search parameters with the visible fields
 * and the mobile preview columns for the inspection table, and sends each query as a search
 * action. Results are drawn in a full-size SearchInspectionFeed. The state callbacks are left
 * empty.
 */
package br.com.pelnolio.pms.ui.activities.inspections

import android.view.ViewGroup

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.ParamsSearchableActivity
import br.com.pelnolio.pms.ui.components.inspections.SearchInspectionFeed

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.base.SearchParam
import com.pelnolio.pms.sync.models.batch.Search

import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class SearchInspectionActivity : ParamsSearchableActivity() {

    override fun initialState() {}

    /**
     * emptyList starts the sum so that both collections join into one List<SearchParam>, which is
     * then appended to the parent's parameters.
     */
    override fun searchParams() = super.searchParams() + (emptyList<SearchParam>() +
            DpmsApplication.redukt.state.visibleFields.values.toList() +
            DpmsApplication.redukt.state.getPreviewOnMobileColumns("inspection"))

    override fun onQuery(query: String, params: Map<SearchParam, String>?) {
        ActionCreator.instance.search(Search(name = "inspections", query = query, params = params))
    }

    override fun onChanged(state: AppState) {}

    override fun getTableName() = "inspection"

    override fun onPause() {
        // Clears the search results each time the screen leaves the foreground, before the
        // parent's own pause handling runs.
        ActionCreator.instance.clearSearch()
        super.onPause()
    }

    override fun renderList() {
        DSL.v(SearchInspectionFeed::class.java) {
            BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

}
