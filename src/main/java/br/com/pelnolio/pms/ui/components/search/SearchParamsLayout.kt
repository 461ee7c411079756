/*
 * Hosts the search screen: a vertical layout with a search header on top and a list supplied by
 * the caller below it. The header's callbacks write the query and the selected params into this
 * layout's fields. Filtering hands both to the onSearch callback, while clear and back each clear
 * the shared search through ActionCreator.
 */
package br.com.pelnolio.pms.ui.components.search

import android.app.Activity
import android.content.Context
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.ReactiveLinearComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.base.SearchParam
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.MATCH
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL.backgroundColor
import trikita.anvil.DSL.orientation
import trikita.anvil.DSL.v

class SearchParamsLayout(context: Context) : ReactiveLinearComponent(context) {

    /**
     * Set from the header's param selection; null means no param is chosen, which makes search
     * pass a null filter.
     */
    var selectedParams: List<SearchParam>? = null
    var query: String = ""

    private var renderList: (() -> Unit)? = null
    private var onSearch: ((query: String, selectedParams: Map<SearchParam, String>?) -> Unit)? = null
    private var searchParams: List<SearchParam> = listOf()

    override fun view() {
        size(MATCH, MATCH)

        orientation(LinearLayout.VERTICAL)

        backgroundColor(color(context, R.color.background_primary))

        renderSearchBar()

        // Drawn after the header so the list sits below it; nothing is drawn when no renderList
        // block was supplied.
        renderList?.invoke()
    }

    fun selectedParams(list: List<SearchParam>?) {
        this.selectedParams = list
        render()
    }

    fun onSearch(init: (String, Map<SearchParam, String>?) -> Unit) {
        onSearch = init
    }

    fun renderList(init: () -> Unit) {
        renderList = init
    }

    fun searchParams(value: List<SearchParam>) {
        searchParams = value
    }

    /**
     * Reports a change only when searchResult differs by equals; other state fields are not
     * compared.
     */
    override fun hasChanged(newState: AppState, oldState: AppState) = newState.searchResult != oldState.searchResult

    override fun onChanged(state: AppState) {
        render()
    }

    fun search() {
        // An empty query returns early, so onSearch is never called with an empty string.
        if (query.isEmpty()) return

        // Every selected param is searched with the same query
        val filter = selectedParams?.associate { param -> Pair(param, query) }

        // Example: with params A and B selected and query "x", the filter is {A: "x", B: "x"};
        // with none selected it is null.
        onSearch?.invoke(query, filter)
    }

    fun reset() {
        query = ""
        selectedParams = null
        ActionCreator.instance.clearSearch()
        render()
    }

    fun closeSearchScreen() {

        ActionCreator.instance.clearSearch()

        (context as? Activity)?.finish()
    }

    private fun renderSearchBar() {
        v(SearchHeaderComponent::class.java) {
            val component = Anvil.currentView<SearchHeaderComponent>()
            size(MATCH, component.context.dp(R.dimen.search_field_height))
            component.searchParams(searchParams)
            component.onSearchParamSelected { selectedParams(it) }
            // Typing only stores the query without rendering; the stored value is read when the
            // filter is clicked.
            component.onQueryChanged { query = it }
            component.onFilterClicked { search() }
            component.onBackClicked { closeSearchScreen() }
            component.onClearClicked { reset() }
        }
    }
}
