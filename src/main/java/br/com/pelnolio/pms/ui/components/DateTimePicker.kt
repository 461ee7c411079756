/*
 * Builds a dialog for choosing a date and a time, with one picker shown at a time, and passes the
 * choice back through callbacks. Anvil builds the layout from content(). The two header buttons
 * flip datePickerVisible and re-render. Picker listeners store the picked parts in the
 * year/month/day/hour/minute fields and re-render, so the header texts follow the picks. A field
 * that is still null falls back to the current clock value when read, and date() presets all five.
 * Save turns the fields into a java.util.Date in the system default zone, while clear and cancel
 * only call their callbacks and dismiss.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.graphics.Typeface.BOLD
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.DatePicker
import android.widget.LinearLayout.HORIZONTAL
import android.widget.LinearLayout.VERTICAL
import android.widget.TimePicker
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.views.CardViewContainer
import br.com.pelnolio.pms.ui.dialogs.BaseDialog
import br.com.pelnolio.pms.utils.TextFormatter
import java.util.Date
import org.joda.time.DateTime
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class DateTimePicker(context: Context) : BaseDialog(context) {

    companion object {
        /**
         * These ids are created once per process in the companion, so every dialog instance shares
         * the same values.
         */
        val pickersId: Int = View.generateViewId()
        val saveId: Int = View.generateViewId()
        val cancelId: Int = View.generateViewId()
        val layoutId: Int = View.generateViewId()
        val timePickerId: Int = View.generateViewId()
    }

    private var saveCallback: ((Date) -> Unit)? = null
    private var cancelCallback: (() -> Unit)? = null
    private var clearCallback: (() -> Unit)? = null
    // A null field means "use the current clock value", which getLocalDateTime and the pickers
    // resolve separately.
    var year: Int? = null
    // Holds a 1-based month (1 to 12), matching threeten monthValue, not the 0-based value that
    // DatePicker uses.
    var month: Int? = null
    var day: Int? = null
    var hour: Int? = null
    var minute: Int? = null
    // True shows the DatePicker and hides the TimePicker, false does the reverse.
    private var datePickerVisible: Boolean = true

    override fun content() {
        id(layoutId)
        linearLayout {
            orientation(VERTICAL)
            size(MATCH_PARENT, WRAP_CONTENT)
            margin(dp(context, R.dimen.margin_medium))
            backgroundResource(R.drawable.background_dialog)

            selectPickers()
            pickers()
            dialogButtons()
        }
    }

    private fun selectPickers() {
        linearLayout {
            id(layoutId)
            size(MATCH_PARENT, WRAP_CONTENT)
            margin(dp(context, R.dimen.margin_medium), 0, dp(context, R.dimen.margin_medium), dp(context, R.dimen.margin_default))

            dateButton()
            timeButton()
        }
    }

    private fun dateButton() {
        CardViewContainer.create(Colors.BLUE_GRAY, 0) {
            size(MATCH_PARENT, WRAP_CONTENT)
            weight(0.35F)
            textView {
                textParams()
                // The text is recomputed on each render, so it follows the latest picked fields.
                text(TextFormatter.format(getLocalDateTime()))
                // init runs only when the view is created, so the click listener is attached once
                // rather than on every render.
                init {
                    Anvil.currentView<View>().setOnClickListener {
                        datePickerVisible = true
                        // render() reruns the DSL so the visibility bindings in
                        // datePicker/timePicker swap.
                        render()
                    }
                }
            }
        }
    }

    private fun timeButton() {
        CardViewContainer.create(Colors.BLUE_GRAY, 0) {
            size(MATCH_PARENT, WRAP_CONTENT)
            // Together with the date header's 0.35, this splits the row roughly one third for the
            // date and two thirds for the time.
            weight(0.65F)
            textView {
                textParams()
                text(TextFormatter.formatTime(getLocalDateTime()))
                init {
                    Anvil.currentView<View>().setOnClickListener {
                        datePickerVisible = false
                        render()
                    }
                }
            }
        }
    }

    private fun textParams() {
        size(MATCH_PARENT, WRAP_CONTENT)
        gravity(Gravity.CENTER)
        margin(dp(context, R.dimen.margin_medium))
        textColor(color(context, R.color.white))
        typeface(null, BOLD)
        textSize(sp(context, R.dimen.title_text_size))
    }

    private fun pickers() {
        linearLayout {
            id(pickersId)
            size(MATCH_PARENT, WRAP_CONTENT)
            orientation(VERTICAL)
            margin(dp(context, R.dimen.margin_medium), 0, dp(context, R.dimen.margin_medium), dp(context, R.dimen.margin_default))

            datePicker()
            timePicker()
        }
    }

    private fun datePicker() {
        datePicker {
            // Both pickers stay in the tree and only their visibility is toggled, so switching
            // keeps each picker's state.
            visibility(datePickerVisible)
            val view = Anvil.currentView<DatePicker>()
            val time = DateTime()
            // DatePicker takes 0-based months, so the stored 1-based month and Joda's 1-based
            // monthOfYear are both reduced by one. For example, March is stored as 3 and passed as
            // 2.
            view.init(year ?: time.year, month?.minus(1) ?: time.monthOfYear.minus(1), day ?: time.dayOfMonth) { _, year, month, day ->
                this@DateTimePicker.year = year
                // The listener reports a 0-based month, so 1 is added back before storing. For
                // example, 2 becomes 3 (March).
                this@DateTimePicker.month = month + 1
                this@DateTimePicker.day = day
                render()
            }
        }
    }

    private fun timePicker() {
        timePicker {
            tag(timePickerId)
            visibility(!datePickerVisible)
            val view = Anvil.currentView<TimePicker>()
            // Whether the picker uses 24-hour mode follows TextFormatter's setting.
            view.setIs24HourView(TextFormatter.is24HoursFormat())
            val time = LocalTime.now()
            // An unset hour or minute shows the current local time.
            view.currentHour = hour ?: time.hour
            view.currentMinute = minute ?: time.minute
            view.setOnTimeChangedListener { _, hour, minute ->
                this@DateTimePicker.hour = hour
                this@DateTimePicker.minute = minute
                render()
            }
        }
    }

    private fun dialogButtons() {
        linearLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            orientation(HORIZONTAL)
            gravity(Gravity.CENTER_HORIZONTAL)
            margin(0, dp(context, R.dimen.margin_medium))

            clearButton()
            cancelButton()
            saveButton()
        }
    }

    private fun clearButton() {
        textView {
            size(WRAP_CONTENT, WRAP_CONTENT)
            margin(0, 0, dp(context, R.dimen.margin_large), 0)
            text(context.getString(R.string.clear))
            textColor(color(context, R.color.black))
            textSize(sp(context, R.dimen.subtitle_text_size))
            init {
                Anvil.currentView<View>().setOnClickListener {
                    clearCallback?.invoke()
                    // The callback runs before the dialog is dismissed.
                    super.dismiss()
                }
            }
        }
    }

    private fun cancelButton() {
        textView {
            id(cancelId)
            size(WRAP_CONTENT, WRAP_CONTENT)
            text(context.getString(R.string.cancel))
            margin(dp(context, R.dimen.margin_huge), 0, 0, 0)
            textColor(color(context, R.color.black))
            textSize(sp(context, R.dimen.subtitle_text_size))
            init {
                Anvil.currentView<View>().setOnClickListener {
                    cancelCallback?.invoke()
                    super.dismiss()
                }
            }
        }
    }

    private fun saveButton() {
        textView {
            id(saveId)
            size(WRAP_CONTENT, WRAP_CONTENT)
            margin(dp(context, R.dimen.margin_large), 0, 0, 0)
            text(context.getString(R.string.save))
            textColor(color(context, R.color.black))
            textSize(sp(context, R.dimen.subtitle_text_size))
            init {
                Anvil.currentView<View>().setOnClickListener {
                    // Parts the user never picked resolve to the current clock values at the
                    // moment of tapping.
                    saveCallback?.invoke(getLocalDateTime())
                    super.dismiss()
                }
            }
        }
    }

    override fun buildActionBar() {
        //no actionBar
    }

    fun saveCallback(callback: (Date) -> Unit) {
        this.saveCallback = callback
    }

    fun cancelCallback(callback: () -> Unit) {
        this.cancelCallback = callback
    }

    fun clearCallback(callback: () -> Unit){
        this.clearCallback = callback
    }

    // Copies the five fields and drops seconds and nanos, so a saved Date always has zero seconds.
    fun date(dateTime: LocalDateTime) {
        this.year = dateTime.year
        this.month = dateTime.monthValue
        this.day = dateTime.dayOfMonth
        this.hour = dateTime.hour
        this.minute = dateTime.minute
    }

    // Each null field is replaced on its own by the current value. For example, with only hour=9
    // set, the result is today at 09 and the current minute. LocalDateTime.of throws if the
    // combined values are out of range.
    private fun getLocalDateTime(): Date {
        val time = LocalDateTime.now()

        return DateTimeUtils.toDate(LocalDateTime.of(year ?: time.year,
                month ?: time.monthValue,
                day ?: time.dayOfMonth,
                hour ?: time.hour,
                minute ?: time.minute)
                .atZone(ZoneId.systemDefault()).toInstant())
    }
}
