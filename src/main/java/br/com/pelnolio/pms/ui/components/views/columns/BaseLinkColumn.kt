/*
 * Base for link column cells. It shows the formatted content as single-line text with a hint when
 * empty, plus an icon that opens the link a subclass derives from the content. When the app state
 * changes, the column's value in the old and new states is compared; if it differs, the view
 * re-renders after the new value is evaluated by FormulaUtils.getStringResult and stored through
 * change.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.view.View

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.extensions.parseValue
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.FormulaUtils
import br.com.pelnolio.pms.utils.LinkUtils

import com.pelnolio.pms.sync.models.AppState

import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

abstract class BaseLinkColumn(context: Context) : ColumnScaffold(context, false) {
    var forceOpen = false

    companion object {
        val textViewId = View.generateViewId()
    }


    override fun buildContent() {
        textView {
            id(textViewId)
            text(getFormattedContent(content))
            hint(getString(R.string.no_link_associated))
            maxLines(1)
            padding(0, context.dp(R.dimen.padding_default))
            decoration()
        }

        rightIcon(R.drawable.ic_language_black_24dp) { openLink() }
    }

    // Equality check only, so an unchanged value skips both formula evaluation and re-rendering.
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return getContent(newState) != getContent(oldState)
    }

    override fun onChanged(state: AppState) {
        render {
            changeResult(state, getContent(state))
        }
    }

    // The raw value is normalised by parseValue before being evaluated against the whole app
    // state.
    private fun changeResult(mAppState: AppState, any: Any?) {
        val content = any.parseValue()
        val result = FormulaUtils.getStringResult(mAppState, content)

        result(result)
    }

    fun result(result: String) {
        content = change(content, result)
    }

    // Does nothing when the activity reference is absent or already cleared.
    private fun openLink() {
        val activity = activity?.get() ?: return

        LinkUtils.openLink(activity, getLink(content), forceOpen)
    }

    abstract fun getFormatted(content: String?): String?
    private fun getFormattedContent(content: String?): String? {
        return getFormatted(content)
    }

    abstract fun getLink(content: String?): String?

}
