/*
 * A dialog where the user picks hours, minutes and seconds on three number wheels, then saves,
 * cancels or clears. Callers seed the start time through one of the time overloads, may cap the
 * hour wheel with setMaxHour, and register the save and clear callbacks. The hour, minute, second
 * and maxHour fields are read only when content renders, so setting them afterwards has no effect
 * until the next render. On save, the wheel values are read back by their generated ids, stored in
 * the fields and handed to the save callback as a TimePayload.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout.HORIZONTAL
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.payloads.TimePayload
import br.com.pelnolio.pms.ui.dialogs.BaseDialog
import com.pelnolio.pms.commons.utils.TimeHelper
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.above
import trikita.anvil.BaseDSL.alignParentBottom
import trikita.anvil.BaseDSL.alignParentLeft
import trikita.anvil.BaseDSL.alignParentRight
import trikita.anvil.BaseDSL.init
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.BaseDSL.toLeftOf
import trikita.anvil.BaseDSL.weight
import trikita.anvil.DSL
import trikita.anvil.DSL.formatter
import trikita.anvil.DSL.gravity
import trikita.anvil.DSL.id
import trikita.anvil.DSL.linearLayout
import trikita.anvil.DSL.maxValue
import trikita.anvil.DSL.minValue
import trikita.anvil.DSL.orientation
import trikita.anvil.DSL.relativeLayout
import trikita.anvil.DSL.text
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textView
import trikita.anvil.DSL.v
import trikita.anvil.DSL.value

class TimeWheelPicker(context: Context) : BaseDialog(context) {
    companion object {
        const val MIN_VALUE = 0
        const val MAX_HOUR = 23
        const val MAX_MIN_SEC = 59
        /**
         * The ids are generated once per process and shared by every instance. Relative rules such
         * as above(saveId) and lookups by findViewById still resolve, because each dialog has its
         * own view tree.
         */
        val layoutId = View.generateViewId()
        val hourId = View.generateViewId()
        val minuteId = View.generateViewId()
        val secondId = View.generateViewId()
        val saveId = View.generateViewId()
    }

    override fun buildActionBar() {
    }

    override fun content() {
        DSL.id(layoutId)

        val layoutWidth = context.dp(R.dimen.dialog_item_width)
        val layoutPadding = context.dp(R.dimen.padding_x_large)

        size(layoutWidth, context.dp(R.dimen.dialog_item_height))
        padding(layoutPadding)

        renderTitle()
        // A relative layout is needed because the wheel row is placed with above(saveId) and the
        // cancel button with toLeftOf(saveId).
        relativeLayout {
            size(MATCH_PARENT, MATCH_PARENT)
            numberPickers()
            dialogButtons()
        }
    }

    private fun renderTitle() {
        textView {
            size(MATCH_PARENT, WRAP_CONTENT)
            margin(0, 0, 0, context.dp(R.dimen.margin_default))
            text(context.getString(R.string.select_time))
            textColor(Color.BLACK)
            textSize(context.sp(R.dimen.title_text_size))
        }
    }

    private var hour = 0
    private var minute = 0
    private var second = 0
    /**
     * The hour wheel runs from MIN_VALUE up to this bound, so setMaxHour(12) gives an hour wheel
     * of 0 to 12, while minutes and seconds stay capped at 59.
     */
    private var maxHour = MAX_HOUR

    fun setMaxHour(maxHour: Int) {
        this.maxHour = maxHour
    }

    private fun numberPickers() {
        linearLayout {
            size(MATCH_PARENT, MATCH_PARENT)

            // Keeps the wheel row, which otherwise fills the parent, from covering the
            // bottom-aligned buttons. The rule refers to the save button by id even though that
            // button is added later.
            above(saveId)
            orientation(HORIZONTAL)
            gravity(Gravity.CENTER)

            v(CustomNumberPicker::class.java) {
                id(hourId)
                wheelProperties(maxHour, hour)
            }

            renderSeparator()

            v(CustomNumberPicker::class.java) {
                id(minuteId)
                wheelProperties(MAX_MIN_SEC, minute)
            }

            renderSeparator()

            v(CustomNumberPicker::class.java) {
                id(secondId)
                wheelProperties(MAX_MIN_SEC, second)
            }
        }
    }

    private fun dialogButtons() {
        clearButton()
        cancelButton()
        saveButton()
    }

    /**
     * Does not reset any field. It only notifies the clear callback, if one is set, and closes the
     * dialog.
     */
    private fun clearButton() {
        textView {
            size(WRAP_CONTENT, WRAP_CONTENT)

            alignParentBottom()
            alignParentLeft()

            margin(0, context.dp(R.dimen.margin_xx_medium), 0, 0)

            text(context.getString(R.string.clear))
            textColor(Color.BLACK)
            textSize(context.sp(R.dimen.subtitle_text_size))

            // init runs once when the view is created, so the click listener is attached a single
            // time rather than on every Anvil render.
            init {
                Anvil.currentView<View>().setOnClickListener {
                    onClearCallback?.invoke()
                    dismiss()
                }
            }
        }
    }

    private fun cancelButton() {
        textView {
            size(WRAP_CONTENT, WRAP_CONTENT)

            toLeftOf(saveId)
            alignParentBottom()

            margin(0, context.dp(R.dimen.margin_xx_medium), 0, 0)

            text(context.getString(R.string.cancel))
            textColor(Color.BLACK)
            textSize(context.sp(R.dimen.subtitle_text_size))

            init {
                Anvil.currentView<View>().setOnClickListener {
                    dismiss()
                }
            }
        }
    }

    private fun saveButton() {
        textView {
            id(saveId)
            size(WRAP_CONTENT, WRAP_CONTENT)

            alignParentRight()
            alignParentBottom()

            margin(context.dp(R.dimen.margin_xx_medium), context.dp(R.dimen.margin_xx_medium), 0, 0)

            text(context.getString(R.string.save))
            textColor(Color.BLACK)
            textSize(context.sp(R.dimen.subtitle_text_size))

            init {
                Anvil.currentView<View>().setOnClickListener {
                    // The !! throws if a wheel with the given id is not in this dialog's view
                    // tree. Storing the values in the fields means a later render starts from the
                    // saved time.
                    hour = this@TimeWheelPicker.findViewById<CustomNumberPicker>(hourId)!!.value
                    minute = this@TimeWheelPicker.findViewById<CustomNumberPicker>(minuteId)!!.value
                    second = this@TimeWheelPicker.findViewById<CustomNumberPicker>(secondId)!!.value

                    // A missing callback is skipped, but the dialog is still dismissed.
                    onSaveCallback?.invoke(TimePayload(hour, minute, second))

                    dismiss()
                }
            }
        }
    }

    private fun renderSeparator() {
        textView {
            size(WRAP_CONTENT, WRAP_CONTENT)
            text(":")
            textColor(Color.BLACK)
            textSize(context.sp(R.dimen.title_text_size))
        }
    }

    /**
     * Runs inside a v(...) block, so these attributes apply to the CustomNumberPicker being built.
     * Each wheel gets weight 0.3, so the three wheels share the row's spare width equally, while
     * the separators keep their natural width.
     */
    private fun wheelProperties(maxValue: Int, selectedValue: Int) {
        val layoutWeight = 0.3f

        weight(layoutWeight)
        margin(context.dp(R.dimen.margin_xx_medium), 0)
        minValue(MIN_VALUE)
        maxValue(maxValue)
        value(selectedValue)

        // Pads each value to two digits, so 5 shows as "05" and 23 stays "23".
        formatter {
            String.format("%02d", it)
        }
    }

    fun time(time: String) {
        // When TimeHelper.getTime returns null, all three fields fall back to 0, so an unparseable
        // string opens the dialog at 00:00:00.
        val timeResult = TimeHelper.getTime(time)
        hour = timeResult?.hour ?: 0
        minute = timeResult?.minute ?: 0
        second = timeResult?.second ?: 0
    }

    fun time(time: TimePayload) {
        hour = time.hours
        minute = time.minutes
        second = time.seconds
    }

    fun time(time: Double) {
        // The conversion from a Double is left to TimePayload.of. Its hours, minutes and seconds
        // are copied directly into the fields, with no clamping to the wheel bounds.
        val timeResult = TimePayload.of(time)
        hour = timeResult.hours
        minute = timeResult.minutes
        second = timeResult.seconds
    }

    /**
     * Stays null until onSaveCallback is called.
     */
    private var onSaveCallback: ((time: TimePayload) -> Unit)? = null
    fun onSaveCallback(onSaveCallback: (time: TimePayload) -> Unit) {
        this.onSaveCallback = onSaveCallback
    }

    private var onClearCallback: (() -> Unit)? = null
    fun onClearCallback(callback: () -> Unit) {
        this.onClearCallback = callback
    }
}
