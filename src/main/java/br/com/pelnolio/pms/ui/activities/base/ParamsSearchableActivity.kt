/*
 * Base screen that hosts SearchParamsLayout. It gives the layout the searchable parameters, a
 * callback that draws the subclass's list, and a search callback forwarded to onQuery.
 */
package br.com.pelnolio.pms.ui.activities.base

import android.view.View
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.search.SearchParamsLayout
import com.pelnolio.pms.sync.models.AllColumns
import com.pelnolio.pms.sync.models.base.SearchParam
import trikita.anvil.Anvil
import trikita.anvil.DSL

abstract class ParamsSearchableActivity : StateActivity() {

    abstract fun getTableName(): String

    /**
     * By default it offers one parameter that covers all columns of the subclass's table.
     */
    open fun searchParams(): List<SearchParam> = listOf(AllColumns(getString(R.string.all_columns), getTableName()))

    abstract fun renderList()

    abstract fun onQuery(query: String, params: Map<SearchParam, String>?)

    override fun content() {
        DSL.v(SearchParamsLayout::class.java) {
            (Anvil.currentView<View>() as SearchParamsLayout).also {
                it.searchParams(searchParams())

                it.renderList { renderList() }

                // params may arrive as null, so onQuery implementations must handle that.
                it.onSearch { query, params ->
                    onQuery(query, params)
                }
            }
        }
    }


}
