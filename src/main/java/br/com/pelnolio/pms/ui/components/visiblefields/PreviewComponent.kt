/*
 * Renders a list of labelled lines, optionally wrapped in a card, from a VisibleFields object and
 * a map of extra key-value pairs, highlighting the search text. Callers pass data through content,
 * which stores it and calls render only when something differs; render then runs view, which
 * rebuilds the lines from the stored state. Field lines come first, ordered by position, followed
 * by map entries in the map's own iteration order.
 */
package br.com.pelnolio.pms.ui.components.visiblefields

import android.content.Context
import android.content.res.ColorStateList
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.VisibleFields
import br.com.pelnolio.pms.ui.components.Colors.CARD_VIEW_TEXT_COLOR
import br.com.pelnolio.pms.ui.components.Colors.CARD_VIEW_TITLE_COLOR
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.components.views.CardViewContainer
import br.com.pelnolio.pms.ui.components.views.LineTextView

class PreviewComponent(context: Context) : FrameLayoutComponent(context) {
    private var visibleFields: VisibleFields? = null
    private var flexible: Map<String, String>? = null
    private var search: String? = null
    private var insideScopeModule: Boolean = false

    private var useCardView = true

    /**
     * Both branches rebuild the lines on every call; the flag only chooses whether a card
     * container wraps them.
     */
    override fun view() {
        if (useCardView) {
            CardViewContainer.create {
                LineTextView(buildLines(), search)
            }
        } else {
            LineTextView(buildLines(), search)
        }
    }

    private fun buildLines() : MutableList<LineTextView.Line> {
        val lines = mutableListOf<LineTextView.Line>()

        // Fields with an empty title are dropped before sorting, so they never produce a line; a
        // null visibleFields or null fields list skips this block entirely.
        visibleFields?.fields?.filter {
            it.title.isNotEmpty()
        }?.sortedBy {
            it.position
        }?.forEach {
            if(!insideScopeModule) // Visible fields are not listed inside a scope module
                lines.add(
                    LineTextView.Line(
                        "${it.title}:",
                        formatValue(it.getValue(context)),
                        ColorStateList.valueOf(CARD_VIEW_TITLE_COLOR),
                        ColorStateList.valueOf(CARD_VIEW_TEXT_COLOR)
                    )
                )
        }

        flexible?.forEach {
            lines.add(
                LineTextView.Line(
                    "${it.key}:",
                    formatValue(it.value),
                    ColorStateList.valueOf(CARD_VIEW_TITLE_COLOR),
                    ColorStateList.valueOf(CARD_VIEW_TEXT_COLOR)
                )
            )
        }

        return lines
    }

    /**
     * An empty value becomes the there_is_no_related string resource, while a blank but non-empty
     * value such as a single space is kept as is.
     */
    private fun formatValue(value: String) = if (value.isEmpty()) context.getString(R.string.there_is_no_related) else value

    fun content(
        visibleFields: VisibleFields?,
        flexible: Map<String, String>? = null,
        search: String? = "",
        insideScope: Boolean = false
    ): PreviewComponent {
        // With both sources null the call is ignored entirely, so search and insideScope are not
        // stored either.
        if (visibleFields == null && flexible == null) return this
        // insideScope takes no part in this check, so changing only that flag stores it without
        // re-rendering.
        val hasChanged = !(visibleFields == this.visibleFields && flexible == this.flexible && search == this.search)
        this.search = search
        insideScopeModule = insideScope

        // State is stored before render so that view reads the new values.
        update(visibleFields, flexible)

        if (hasChanged) {
            render()
        }

        return this
    }

    private fun update(visibleFields: VisibleFields?, flexible: Map<String, String>? = null) {
        this.visibleFields = visibleFields
        this.flexible = flexible
    }

    fun useCardView(useCardView: Boolean) {
        this.useCardView = useCardView
    }
}
