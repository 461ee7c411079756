/*
 * Lets the user search the scopes of one request. open starts the screen with the request id as an
 * Intent extra, and onCreate reads it back. onQuery then sends each query with that id through
 * ActionCreator, and renderList mounts a SearchScopeFeed given the same id. The search columns are
 * the inherited ones, then a fixed template title column, then the table's preview columns. The
 * shared search state is cleared whenever the activity pauses.
 */
package br.com.pelnolio.pms.ui.activities.scopes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.ParamsSearchableActivity
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.VisibleField
import com.pelnolio.pms.sync.models.base.SearchParam
import com.pelnolio.pms.sync.models.batch.Search
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class SearchScopeActivity : ParamsSearchableActivity() {

    // region Proeprties
    private var requestId: Int? = null

    override fun onChanged(state: AppState) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra yields the default 0 rather than null, so after onCreate requestId is
        // non-null.
        requestId = intent.getIntExtra("request_id", 0)
    }

    override fun initialState() {}

    /**
     * A fixed, non-flexible template title column for the "scoping" table comes before the preview
     * columns.
     */
    override fun searchParams() = super.searchParams()
            .plus(
                    emptyList<SearchParam>() +
                            listOf(VisibleField(tableName = "scoping",
                                    fieldName = "eav_template_title",
                                    flexibleField = false,
                                    title = getString(R.string.template_title))) +
                            DpmsApplication.redukt.state.getPreviewOnMobileColumns(getTableName()))

    /**
     * Unlike the request search, no search mode or status filter is set, so results are narrowed
     * only by requestId.
     */
    override fun onQuery(query: String, params: Map<SearchParam, String>?) = ActionCreator.instance.search(Search("scopes", query, requestId = requestId, params = params))

    override fun onPause() {
        ActionCreator.instance.clearSearch()
        super.onPause()
    }
    // endregion

    // region View
    override fun renderList() {
        DSL.v(SearchScopeFeed::class.java) {
            val feed = Anvil.currentView<SearchScopeFeed>()
            BaseDSL.size(BaseDSL.MATCH, BaseDSL.MATCH)
            // Hands the id to the feed, whose requestHeading looks that request up in the app
            // state.
            requestId?.let { feed.requestId(it) }
        }
    }
    // endregion

    // region Static
    companion object {
        fun open(context: Context, request: Request) {
            val intent = Intent(context, SearchScopeActivity::class.java)
            // This key must match the one onCreate reads.
            intent.putExtra("request_id", request.id)
            context.startActivity(intent)
        }
    }
    // endregion

    override fun getTableName() = "scoping"
}
