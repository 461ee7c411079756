/*
 * Shows a quantity field whose text is the drop formula's description followed by its numeric
 * result, with an arrow that opens the drop formula history screen. Values arrive in three ways.
 * history() looks up the formula in the global store, result() sets the number directly, and
 * onChanged takes a FormulaPayload from the app state buffer. onChanged updates both values and
 * forwards the payload to onSetResultCallback. baseProgress must be set before the arrow is
 * tapped, or the tap does nothing.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.payloads.FormulaPayload
import br.com.pelnolio.pms.ui.activities.dropformula.HistoryDropFormulaActivity
import br.com.pelnolio.pms.ui.components.anvil.ReactiveLinearComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import br.com.pelnolio.pms.utils.FormulaUtils
import br.com.pelnolio.pms.utils.TextFormatter
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.BaseProgress
import com.pelnolio.pms.sync.models.Formula
import com.pelnolio.pms.sync.models.History
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.alignParentRight
import trikita.anvil.BaseDSL.centerVertical
import trikita.anvil.BaseDSL.init
import trikita.anvil.BaseDSL.margin
import trikita.anvil.DSL.backgroundColor
import trikita.anvil.DSL.backgroundResource
import trikita.anvil.DSL.backgroundTintList
import trikita.anvil.DSL.ellipsize
import trikita.anvil.DSL.id
import trikita.anvil.DSL.imageView
import trikita.anvil.DSL.maxLines
import trikita.anvil.DSL.orientation
import trikita.anvil.DSL.padding
import trikita.anvil.DSL.relativeLayout
import trikita.anvil.DSL.size
import trikita.anvil.DSL.text
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textSize
import trikita.anvil.DSL.textView
import trikita.anvil.DSL.v

class QuantityDropFormula(context: Context) : ReactiveLinearComponent(context) {

    /**
     * Receives the raw payload each time a buffered FormulaPayload is applied in onChanged.
     */
    private var onSetResultCallback: ((FormulaPayload)->Unit)? = null

    var formula: Formula? = null

    var result: Double? = null
    private var history: History? = null
    private var baseProgress: BaseProgress? = null
    private var templateId: Int? = null

    /**
     * Only a change to the buffer triggers onChanged; other state updates are ignored by this
     * component.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return newState.buffer != oldState.buffer
    }

    override fun onChanged(state: AppState) {
        // Guards last() below, which throws on an empty collection.
        if (state.buffer.isEmpty()) return

        // Only the most recently buffered entry is considered
        val payload = state.buffer.values.last() as? FormulaPayload
        // If the last entry is not a FormulaPayload, payload is null and this block is skipped,
        // but renderIfChanged below still runs.
        payload?.let {
            // The payload's result goes through FormulaUtils.getDoubleResult before being stored.
            // Both fields are assigned whatever change returns.
            result = change(result, FormulaUtils.getDoubleResult(it.result))
            formula = change(formula, it.formula)
            onSetResultCallback?.invoke(payload)
        }

        renderIfChanged()
    }

    override fun view() {
        size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation(LinearLayout.VERTICAL)
        margin(
            context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_default),
            context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_xx_medium)
        )

        title()
        content()
    }

    private fun title() {
        textView {
            id(titleId)
            text(context.getString(R.string.quantity))
            textSize(context.sp(R.dimen.subheading_text_size))
            margin(0, 0, 0, context.dp(R.dimen.margin_default))
            textColor(context.color(R.color.font_alternate))
            maxLines(1)
            ellipsize(TextUtils.TruncateAt.END)
            Font.fontWeight(context, FontWeight.W500)
        }
    }

    private fun content() {
        relativeLayout {
            size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            backgroundResource(R.drawable.background_field)

            textView {
                size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                padding(0, context.dp(R.dimen.padding_default))
                backgroundColor(android.graphics.Color.TRANSPARENT)
                centerVertical()
                textSize(context.sp(R.dimen.subtitle_text_size))
                // Description and formatted result are joined by four spaces, and a missing part
                // becomes blank. With only a formula, the text is its description followed by
                // trailing spaces. With neither, it is just the four spaces.
                text("${formula?.description ?: ""}    ${result?.let { TextFormatter.format(it) } ?: ""}")
            }

            imageView {
                size(context.dp(R.dimen.icon_button_size), context.dp(R.dimen.icon_button_size))
                margin(0, 0, context.dp(R.dimen.margin_xx_default), 0)
                centerVertical()
                alignParentRight()
                backgroundResource(R.drawable.ic_keyboard_arrow_right_24px)
                backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_top_bar)))
                // Set in init so the click listener is attached once, when the view is created.
                init {
                    Anvil.currentView<View>().setOnClickListener {
                        goToDropFormula()
                    }
                }
            }
        }
    }

    fun result(content: Double) {
        result = change(result, content)
        renderIfChanged()
    }

    /**
     * Also replaces formula with the entry found in the global state's formulas under the
     * history's dropFormulaId. Unlike result(), no render is requested here.
     */
    fun history(history: History) {
        this.history = history
        formula = DpmsApplication.redukt.state.formulas[history.dropFormulaId]
    }

    fun onSetResultCallback(onSetResultCallback: (FormulaPayload)->Unit) {
        this.onSetResultCallback = onSetResultCallback
    }

    fun baseProgress(baseProgress: BaseProgress) {
        this.baseProgress = baseProgress
    }

    fun templateId(templateId: Int) {
        this.templateId = templateId
    }

    internal fun goToDropFormula() {
        // Without a baseProgress the tap is ignored, while history may still be null and is passed
        // on as is.
        val baseProgress = baseProgress ?: return
        HistoryDropFormulaActivity.open(context, history, baseProgress)
    }

    companion object {
        /**
         * Generated once and shared by every instance as the title view's id.
         */
        val titleId: Int = View.generateViewId()
    }
}

/**
 * Anvil builder that declares a QuantityDropFormula in the current layout, with func wrapped by
 * highOrderComponent.
 */
fun quantityDropFormula(func: QuantityDropFormula.() -> Unit) {
    v(QuantityDropFormula::class.java, highOrderComponent(func))
}
