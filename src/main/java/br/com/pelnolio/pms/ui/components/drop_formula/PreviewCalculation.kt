/*
 * Draws a bordered card with a formula result and a caption in a left column and a calculate
 * button pinned to the right. The result text is not stored ready-made. Each run of view() builds
 * it from the raw content field and the app's global state through FormulaUtils. content() stores
 * a new raw value inside a render block. The click handler is read from a field when the button is
 * clicked, so it can be set before or after the view exists.
 */
package br.com.pelnolio.pms.ui.components.drop_formula

import android.content.Context
import android.view.Gravity.CENTER
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout.VERTICAL

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.extensions.parseValue
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import br.com.pelnolio.pms.utils.FormulaUtils

import com.pelnolio.pms.sync.models.AppState

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class PreviewCalculation(context: Context) : RelativeLayoutComponent(context) {
    // Holds an untyped raw value. parseValue() turns it into the input for FormulaUtils each time
    // the view is drawn.
    var content: Any? = null
    private var onCalculateClickCallback: (() -> Unit)? = null

    companion object {
        /**
         * These ids live in the companion object, so every instance shares them. The layout rules
         * below refer to calculateId.
         */
        val contentResultId = View.generateViewId()
        val labelResultId = View.generateViewId()
        val calculateId = View.generateViewId()
    }

    override fun view() {
        backgroundResource(R.drawable.light_gray_border_white_badge)
        margin(context.dp(R.dimen.margin_x_medium), context.dp(R.dimen.margin_small))
        padding(context.dp(R.dimen.padding_default), context.dp(R.dimen.padding_small))

        linearLayout {
            size(WRAP_CONTENT, WRAP_CONTENT)
            centerVertical()
            // Places the text column to the left of the calculate button so the two do not
            // overlap. This needs the button's id to be set in its own block below.
            toLeftOf(calculateId)
            orientation(VERTICAL)
            alignParentLeft()

            textView {
                id(contentResultId)
                size(WRAP_CONTENT, WRAP_CONTENT)
                text(FormulaUtils.getStringResult(DpmsApplication.redukt.state, content.parseValue()))
                textSize(context.sp(R.dimen.subtitle_text_size))
                textColor(context.color(R.color.font_basic))
                Font.fontWeight(context, FontWeight.W500)
            }

            textView {
                id(labelResultId)
                size(WRAP_CONTENT, WRAP_CONTENT)
                text(context.getString(R.string.calculation_result))
                textSize(context.sp(R.dimen.body_text_size))
                textColor(context.color(R.color.font_more_details))
            }
        }

        textView {
            id(calculateId)
            size(context.dp(R.dimen.width_calculate_button), MATCH_PARENT)
            margin(0, context.dp(R.dimen.margin_small))
            alignParentRight()
            text(context.getString(R.string.calculate).capitalize())
            textColor(context.color(R.color.font_light))
            backgroundResource(R.drawable.rounded_calculate_button)
            gravity(CENTER)


            init {
                // Runs once when the button is created. If no callback has been set yet, the field
                // is null and a click does nothing.
                Anvil.currentView<View>().setOnClickListener { onCalculateClickCallback?.invoke() }
            }
        }
    }

    fun content(content: Any?) {
        render {
            this.content = this.content.change(content)
        }
    }

    fun onCalculateClickCallback(calculateCallback: () -> Unit) {
        this.onCalculateClickCallback = calculateCallback
    }
}
