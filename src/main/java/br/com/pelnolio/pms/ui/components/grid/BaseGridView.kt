/*
 * Lays out a map of formatted columns as a vertical stack of horizontal rows, each holding up to
 * numberElementsPerLine entries, with the last row possibly holding fewer. Subclasses draw each
 * entry through renderLineElements and can reuse renderDefaultElement, which emits a configured
 * FormattedColumn. Callers set content, per-line count, title size and activity before rendering.
 */
package br.com.pelnolio.pms.ui.components.grid

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.ColumnFormatted
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.FormattedColumn
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

abstract class BaseGridView(context: Context) : LinearLayoutComponent(context) {

    // Only the values are rendered, in the map's iteration order; the Int keys play no part in
    // placement.
    private var content = mapOf<Int, ColumnFormatted>()
    private var activity: ReactiveActivity? = null
    // Must be positive, since chunked rejects a size of zero or less; changing it does not mark
    // the view as changed.
    protected var numberElementsPerLine = 1
    protected var titleSize = sp(context, R.dimen.body_text_size)

    override fun view() {
        size(MATCH_PARENT, WRAP_CONTENT)
        weightSum(1f)
        orientation(LinearLayout.VERTICAL)
        // One horizontal row per group of numberElementsPerLine columns
        content.values.chunked(numberElementsPerLine)
                .forEach {
                    linearLayout {
                        size(MATCH_PARENT, WRAP_CONTENT)
                        orientation(LinearLayout.HORIZONTAL)
                        margin(0, dp(context, R.dimen.margin_small))
                        it.forEach { renderLineElements(it) }
                    }
                }
    }

    // Ceiling division, e.g. 7 columns at 3 per line gives ceil(2.33) = 3 lines; zero content
    // gives 0.
    fun getTotalLines(contentSize: Int, numberElementsPerLine: Int) = Math.ceil(contentSize.toDouble().div(numberElementsPerLine)).toInt()

    abstract fun renderLineElements(content: ColumnFormatted)

    // Map equality is structural, so passing an equal map leaves the changed flag untouched.
    fun content(content: Map<Int, ColumnFormatted>) {
        if (this.content != content) {
            this.content = content
            setHasChanged(true)
        }
    }

    fun elementsPerLine(elementsPerLine: Int) {
        this.numberElementsPerLine = elementsPerLine
    }

    fun titleSize(titleSize: Float) {
        this.titleSize = titleSize
    }

    fun activity(activity: ReactiveActivity) {
        this.activity = activity
    }

    // Every setter runs before renderIfChanged so the column renders with its final state;
    // activity and textColor are only applied when given.
    protected fun renderDefaultElement(content: Any?, type: String?, description: String?, suffix: String = "", textColor: Int? = null) {
        v(FormattedColumn::class.java) {
            val column = Anvil.currentView<View>() as FormattedColumn
            margin(0, 0, 0, dp(column.context, R.dimen.margin_default))
            activity?.let { column.activity(it) }
            column.suffix(suffix)
            column.type(type)
            column.description(description)
            textColor?.let { column.setTextColor(it) }
            column.content(content)
            column.renderIfChanged()
        }
    }
}
