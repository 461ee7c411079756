/*
 * A dialog that shows a numeric keypad, built with the Anvil DSL. content reads the separator and
 * fraction-digit limit from the project state, then renders a display, a four-row key grid and
 * Cancel/OK buttons. Each key press goes through onKeyboardPressed, which rewrites actualValue and
 * calls render(), so the display always shows that string. On OK, a non-empty entry is parsed into
 * a Double or an Int and passed to okCallback before the dialog is dismissed.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.dialogs.BaseDialog
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import com.pelnolio.pms.sync.models.AppState
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.init
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.BaseDSL.weight
import trikita.anvil.DSL.gravity
import trikita.anvil.DSL.id
import trikita.anvil.DSL.linearLayout
import trikita.anvil.DSL.margin
import trikita.anvil.DSL.maxLines
import trikita.anvil.DSL.orientation
import trikita.anvil.DSL.text
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textView

class NumberPad(context: Context) : BaseDialog(context) {

    companion object {
        /**
         * These ids are generated once in the companion, so every NumberPad instance uses the same
         * two ids.
         */
        val layoutId: Int = View.generateViewId()
        val displayId: Int = View.generateViewId()
    }

    private var okCallback: ((Number) -> Unit)? = null
    private val state: AppState = DpmsApplication.redukt.state
    private var suffix: String = ""
    /**
     * The raw typed text, written with the project separator, such as "12,5"; empty means nothing
     * has been entered.
     */
    internal var actualValue: String = ""
    private var isDecimal: Boolean = true
    private var dotOrComma: String = ","
    /**
     * The largest number of digits allowed after the separator; content replaces this default.
     */
    private var numberOfDigits = 2

    override fun buildActionBar() {
        // Do nothing
    }

    override fun content() {
        // Read here so onKeyboardPressed compares against the same separator that renderKeyboard
        // puts on the key.
        dotOrComma = getProjectDecimalSeparator()
        numberOfDigits = getProjectNumberOfDigits()


        id(layoutId)
        size(context.dp(R.dimen.number_pad_width), context.dp(R.dimen.number_pad_height))
        orientation(LinearLayout.VERTICAL)
        margin(context.dp(R.dimen.margin_x_medium), context.dp(R.dimen.margin_xx_default))

        renderDisplay()
        renderKeyboard()
        renderConfirmationButtons()
    }

    private fun renderDisplay() {
        textView {
            id(displayId)
            size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            margin(0, 0, 0, context.dp(R.dimen.margin_large))
            orientation(LinearLayout.HORIZONTAL)
            gravity(Gravity.CENTER_HORIZONTAL)
            padding(context.dp(R.dimen.padding_default))
            textColor(Color.BLACK)
            textSize(context.sp(R.dimen.pad_display_text_size))
            Font.fontWeight(context, FontWeight.W400)
            maxLines(1)
            // The suffix appears only next to a value, so an empty entry shows a blank display.
            text(if (actualValue.isNotEmpty()) "$actualValue $suffix" else "")
        }
    }

    private fun renderKeyboard() {
        linearLayout {
            size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            orientation(LinearLayout.VERTICAL)
            gravity(Gravity.CENTER)

            //Row1
            renderKeyboardLine(listOf("1", "2", "3"))

            //Row2
            renderKeyboardLine(listOf("4", "5", "6"))

            //Row3
            renderKeyboardLine(listOf("7", "8", "9"))

            //Row4
            val firstKey = if (isDecimal) getProjectDecimalSeparator() else ""
            // Integer pads get a blank first key, which keeps three equal cells in the last row.
            renderKeyboardLine(listOf(firstKey, "0", "←"))
        }
    }

    private fun renderConfirmationButtons() {
        linearLayout {
            orientation(LinearLayout.HORIZONTAL)
            padding(context.dp(R.dimen.padding_x_medium), 0)
            margin(0, context.dp(R.dimen.margin_x_large), 0, 0)

            //Cancel button
            textView {
                size(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                weight(0.5f)
                gravity(Gravity.CENTER)
                textColor(Color.BLACK)
                textSize(context.sp(R.dimen.title_x_text_size))
                text(context.getString(R.string.cancel))

                init {
                    val thisView = Anvil.currentView<View>()
                    // Cancel closes the dialog without invoking the callback.
                    thisView.setOnClickListener { super@NumberPad.dismiss() }
                }
            }

            //Ok button
            textView {
                size(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                weight(0.5f)
                gravity(Gravity.CENTER)
                textColor(Color.BLACK)
                textSize(context.sp(R.dimen.title_x_text_size))
                text(context.getString(R.string.ok))

                init {
                    val thisView = Anvil.currentView<View>()
                    thisView.setOnClickListener {
                        // An empty entry closes the dialog without calling the callback.
                        if (actualValue.isNotEmpty()) {
                            returnValue()
                        }

                        super@NumberPad.dismiss()
                    }
                }
            }
        }
    }

    private fun renderKeyboardLine(content: List<String>) {
        linearLayout {
            size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            padding(context.dp(R.dimen.padding_x_medium), 0)
            gravity(Gravity.CENTER)
            orientation(LinearLayout.HORIZONTAL)

            content.forEach {
                renderKeyboardItem(it)
            }
        }
    }

    private fun renderKeyboardItem(content: String) {
        textView {
            size(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            // With zero width, the equal weights split each row evenly among its three keys.
            weight(0.33f)
            gravity(Gravity.CENTER)
            padding(context.dp(R.dimen.padding_x_large), context.dp(R.dimen.padding_xx_default))
            text(content)
            textColor(Color.BLACK)
            textSize(context.sp(R.dimen.pad_key_text_size))
            Font.fontWeight(context, FontWeight.W300)

            init {
                val thisView = Anvil.currentView<View>()
                thisView.setOnClickListener { onKeyboardPressed(content) }
            }
        }
    }

    internal fun returnValue() {
        okCallback?.invoke(formattedValue(actualValue))
    }

    private fun formattedValue(value: String): Number {
        val doubleValue = value
                .replace(Regex("[.,]"), ".")
                .toDouble()
        return if (isDecimal) doubleValue else doubleValue.toInt()
    }

    /**
     * The arrow key clears the whole entry, not just the last character. A separator pressed on an
     * empty entry gives "0," (or "0."), and a second separator is ignored.
     */
    private val onKeyboardPressed = { value: String ->
        actualValue = when {
            value == dotOrComma && actualValue.isEmpty() -> newValidValue("0$value")
            value == dotOrComma && actualValue.contains(value) -> actualValue
            value == "←" -> ""
            // The blank key of an integer pad adds nothing
            value.isEmpty() -> actualValue
            else -> newValidValue(value)
        }

        render()
    }

    private fun newValidValue(value: String): String {
        val str = "${actualValue}$value"

        // The appended key is rejected unless the parsed value stays below Int.MAX_VALUE and the
        // part after the separator fits numberOfDigits. For example, with 2 digits, "1,25" plus
        // "3" gives a fraction of "253", so the entry stays "1,25".
        return if (formattedValue(str).toDouble() < Int.MAX_VALUE && (str.split(dotOrComma).getOrNull(1)?.length ?: 0) <= numberOfDigits) {
            str
        } else actualValue
    }

    /**
     * Falls back to "," when no project is loaded.
     */
    private fun getProjectDecimalSeparator() = state.project?.decimalNumberSeparator()?.toString() ?: ","

    private fun getProjectNumberOfDigits() = state.project?.numberOfDigits ?: 2

    /**
     * This branches on isDecimal, so isDecimal(...) must be called first. For example, 3.5 becomes
     * "3,5" with a "," separator, while an integer pad turns 3.9 into "3".
     */
    fun initialValue(number: Number) {
        actualValue = if (isDecimal) {
            number.toString().replace(Regex("[.,]"), getProjectDecimalSeparator())
        } else {
            number.toInt().toString()
        }
    }

    fun suffix(suffix: String) {
        this.suffix = suffix
    }

    fun isDecimal(isDecimal: Boolean) {
        this.isDecimal = isDecimal
    }

    /**
     * The callback receives a Double from a decimal pad and an Int otherwise.
     */
    fun okCallback(callback: (Number) -> Unit) {
        okCallback = callback
    }
}
