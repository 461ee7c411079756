/*
 * Searches the progresses of one request, the one whose id arrives in the launching Intent. The
 * companion open method writes that id, onCreate reads it back, and it then scopes both the search
 * query and the SearchPerformanceFeed rendered by renderList. The searchable fields are the base
 * parameters plus a template title field and the mobile preview columns for "progress". Leaving
 * the screen clears the search state.
 */
package br.com.pelnolio.pms.ui.activities.progresses

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.ParamsSearchableActivity
import br.com.pelnolio.pms.ui.components.progresses.SearchPerformanceFeed
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.VisibleField
import com.pelnolio.pms.sync.models.base.SearchParam
import com.pelnolio.pms.sync.models.batch.Search
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class SearchPerformanceActivity : ParamsSearchableActivity() {
    private var requestId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getIntExtra falls back to 0 when the extra is absent, so after this line requestId is
        // never null; a missing id becomes 0 rather than skipping the scoping.
        requestId = intent.getIntExtra(REQUEST_ID, 0)
    }

    override fun searchParams(): List<SearchParam> {

        // Order matters for display: base params first, then the template title, then the dynamic
        // columns from the current state.
        return super.searchParams() + listOf(
            VisibleField(
                tableName = "performance",
                fieldName = "eav_template_title",
                title = getString(R.string.template_title)
            )
        ) + DpmsApplication.redukt.state.getPreviewOnMobileColumns("progress")
    }

    override fun onQuery(query: String, params: Map<SearchParam, String>?) {
        // requestId restricts the progress search to the one request this screen was opened for.
        ActionCreator.getInstance().search(Search("progresses", query, requestId, params = params))
    }

    override fun initialState() {}
    override fun onChanged(state: AppState) {}
    override fun getTableName() = "progress"

    override fun onPause() {
        // Clearing before super.onPause keeps stale results from showing on the next search
        // screen.
        ActionCreator.getInstance().clearSearch()
        super.onPause()
    }

    override fun renderList() {
        DSL.v(SearchPerformanceFeed::class.java) {
            val feed = Anvil.currentView<View>() as SearchPerformanceFeed
            BaseDSL.size(BaseDSL.MATCH, BaseDSL.MATCH)
            // Guards the nullable field; in practice onCreate has already set it.
            requestId?.let { feed.requestId(it) }
        }
    }

    companion object {
        private const val REQUEST_ID = "request_id"

        /**
         * Callers should use this so the extra is written under the same key onCreate reads.
         */
        fun open(context: Context, request: Request) {
            val intent = Intent(context, SearchPerformanceActivity::class.java).apply {
                putExtra(REQUEST_ID, request.id)
            }
            context.startActivity(intent)
        }
    }
}
