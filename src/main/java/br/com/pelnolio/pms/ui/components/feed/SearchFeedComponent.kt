/*
 * Lays out a search result heading above a list bound to the shared adapter, and re-renders when
 * the state's search result or query changes. Quantity and query are set from outside and pick the
 * heading text. A positive count gives a results message, while a zero or missing count gives a
 * not-found message that contains the query. Subclasses can add a heading name through
 * requestHeading.
 */
package br.com.pelnolio.pms.ui.components.feed

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout.VERTICAL

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp

import com.pelnolio.pms.sync.models.AppState

import trikita.anvil.BaseDSL.init
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.text
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.BaseDSL.visibility
import trikita.anvil.DSL
import trikita.anvil.DSL.divider
import trikita.anvil.DSL.dividerHeight
import trikita.anvil.DSL.linearLayout
import trikita.anvil.DSL.listView
import trikita.anvil.DSL.orientation
import trikita.anvil.DSL.tag
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textView

abstract class SearchFeedComponent<T>(context: Context)
    : BaseFeedComponent<T>(context) {

    private var quantity: Int? = null
    private var query: String? = null

    override fun hasChanged(newState: AppState, oldState: AppState) =
            newState.searchResult != oldState.searchResult || newState.search?.query != oldState.search?.query

    override fun view() {
        linearLayout {
            size(MATCH_PARENT, MATCH_PARENT)
            orientation(VERTICAL)

            renderTitle()
            listView {
                size(MATCH_PARENT, MATCH_PARENT)
                tag(listViewId)
                init { DSL.adapter(this@SearchFeedComponent.adapter) }
                divider(null)
                dividerHeight(0)
            }
        }
    }


    fun setQuantity(quantity: Int?) {
        render { this@SearchFeedComponent.quantity = change(this@SearchFeedComponent.quantity, quantity) }
    }

    fun setQuery(query: String?) {
        render { this@SearchFeedComponent.query = change(this@SearchFeedComponent.query, query) }
    }

    private fun renderTitle() {
        // Result text
        val title = when ((quantity ?: 0) > 0) {
            true -> resultMessage
            false -> context.getString(R.string.no_found_search_message, query ?: "")
        }
        textView {
            size(WRAP_CONTENT, WRAP_CONTENT)
            textSize(context.sp(R.dimen.subheading_text_size))
            textColor(context.color(R.color.font_basic))
            margin(context.dp(R.dimen.margin_medium), 0, 0, context.dp(R.dimen.margin_default))
            // Hidden until a quantity has been set, so no heading shows before the first result
            // count.
            visibility(quantity != null)
            text(title)
        }
    }

    private val resultMessage: String
        get() = when (requestHeading().isNullOrEmpty()) {
            true -> context.getString(R.string.search_results, (quantity
                    ?: 0).toString())
            false -> context.getString(R.string.search_results_in, (quantity
                    ?: 0).toString(), requestHeading())
        }

    /**
     * Null by default, so the plain results message is used unless a subclass gives a heading.
     */
    protected open fun requestHeading(): String? = null

}
