/*
 * Builds a dialog, rendered with Anvil, that holds an Android date picker above clear, cancel and
 * save text buttons. Callers set the starting date with date(), register callbacks and choose
 * whether the clear button shows; these values are read when content() renders. The year, month
 * and day fields carry the selection: date() fills them, and so does the picker's change listener.
 * Save turns those fields into a Date, using today's value for any field still null. Clear and
 * cancel run their callback if one is set, save does the same with the Date, and each then
 * dismisses the dialog.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.dialogs.BaseDialog
import br.com.pelnolio.pms.ui.extensions.toDate
import br.com.pelnolio.pms.ui.extensions.toLocalDate
import java.util.Date
import org.threeten.bp.LocalDate
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.MATCH
import trikita.anvil.BaseDSL.WRAP
import trikita.anvil.BaseDSL.alignLeft
import trikita.anvil.BaseDSL.alignRight
import trikita.anvil.BaseDSL.below
import trikita.anvil.BaseDSL.init
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.BaseDSL.toLeftOf
import trikita.anvil.BaseDSL.visibility
import trikita.anvil.DSL.datePicker
import trikita.anvil.DSL.gravity
import trikita.anvil.DSL.id
import trikita.anvil.DSL.linearLayout
import trikita.anvil.DSL.orientation
import trikita.anvil.DSL.text
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textView

/**
 * Dialog wrapping Android's DatePicker.
 */
class DatePicker(context: Context) : BaseDialog(context) {
    /**
     * Null callbacks are skipped, so the matching button only dismisses the dialog.
     */
    private var saveCallback: ((Date) -> Unit)? = null
    private var cancelCallback: (() -> Unit)? = null
    private var clearCallback: (() -> Unit)? = null
    private var datePickerVisible = true
    private var clearVisibility = true

    /**
     * Month is kept 1-based (1 to 12). A null field means today's year, month or day is used in
     * its place.
     */
    var year: Int? = null
    var month: Int? = null
    var day: Int? = null

    override fun content() {
        id(layoutId)
        linearLayout {
            orientation(LinearLayout.VERTICAL)
            size(MATCH, WRAP)
            margin(context.dp(R.dimen.margin_medium), context.dp(R.dimen.margin_medium), context.dp(R.dimen.margin_medium), context.dp(R.dimen.margin_medium))
            buildDatePicker()
            dialogButtons()
        }
    }

    private fun buildDatePicker() {
        datePicker {
            id(pickerId)
            visibility(datePickerVisible)
            // The DatePicker being built is fetched here so its init method can be called
            // directly.
            val picker = Anvil.currentView<android.widget.DatePicker>()
            val date = LocalDate.now()
            // Android's picker counts months from 0, hence the -1 here and the +1 in the listener:
            // a stored month of 3 opens as picker month 2, and picking picker month 2 stores 3
            // again. The listener writes every change back, so save reads the latest selection.
            picker.init(year ?: date.year, (month ?: date.monthValue) - 1, day ?: date.dayOfMonth) { _, y, m, d ->
                year = y
                month = m + 1
                day = d
            }
        }
    }

    private fun dialogButtons() {
        linearLayout {
            orientation(LinearLayout.HORIZONTAL)
            gravity(Gravity.CENTER_HORIZONTAL)
            margin(0, context.dp(R.dimen.margin_medium))
            clearButton()
            cancelButton()
            saveButton()
        }
    }

    private fun clearButton() {
        textView {
            size(WRAP, WRAP)
            alignLeft(pickerId)
            below(pickerId)
            margin(0, 0, context.dp(R.dimen.margin_huge), 0)
            text(context.getString(R.string.clear))
            visibility(clearVisibility)
            textColor(Color.BLACK)
            textSize(context.sp(R.dimen.subtitle_text_size))
            // The init block runs once, when the view is created, so the click listener is
            // attached a single time rather than on every render.
            init {
                Anvil.currentView<View>().setOnClickListener {
                    clearCallback?.invoke()
                    dismiss()
                }
            }
        }
    }

    private fun cancelButton() {
        textView {
            id(cancelId)
            size(WRAP, WRAP)
            toLeftOf(saveId)
            below(pickerId)
            text(context.getString(R.string.cancel))
            margin(context.dp(R.dimen.margin_huge), 0, 0, 0)
            textColor(Color.BLACK)
            textSize(context.sp(R.dimen.subtitle_text_size))
            init {
                Anvil.currentView<View>().setOnClickListener {
                    cancelCallback?.invoke()
                    dismiss()
                }
            }
        }
    }

    private fun saveButton() {
        textView {
            id(saveId)
            size(WRAP, WRAP)
            alignRight(pickerId)
            below(pickerId)
            margin(context.dp(R.dimen.margin_large), 0, 0, 0)
            text(context.getString(R.string.save))
            textColor(Color.BLACK)
            textSize(context.sp(R.dimen.subtitle_text_size))
            init {
                Anvil.currentView<View>().setOnClickListener {
                    // The Date comes from the current fields through localDate, not straight from
                    // the picker view.
                    saveCallback?.invoke(localDate.toDate())
                    dismiss()
                }
            }
        }
    }

    /**
     * Each field falls back to today on its own, so a preset year can combine with today's month
     * and day. LocalDate.of throws on an impossible combination, such as day 31 with month 4.
     */
    private val localDate: LocalDate
        get() {
            val date = LocalDate.now()
            val y = year ?: date.year
            val m = month ?: date.monthValue
            val d = day ?: date.dayOfMonth
            return LocalDate.of(y, m, d)
        }

    fun saveCallback(callback: (Date) -> Unit) {
        this.saveCallback = callback
    }

    fun cancelCallback(callback: () -> Unit) {
        this.cancelCallback = callback
    }

    fun clearCallback(callback: () -> Unit) {
        this.clearCallback = callback
    }

    /**
     * The Date is split into 1-based fields. This must run before content() renders for the picker
     * to open on that day.
     */
    fun date(date: Date) {
        val localDate = date.toLocalDate()
        this.year = localDate.year
        this.month = localDate.monthValue
        this.day = localDate.dayOfMonth
    }

    /**
     * This is read only while the clear button renders; false hides the button.
     */
    fun clearVisibility(clearVisibility: Boolean) {
        this.clearVisibility = clearVisibility
    }

    /**
     * This dialog has no action bar.
     */
    override fun buildActionBar() {}

    companion object {
        /**
         * These ids are generated once, in the companion object, and shared by every dialog
         * instance. They let the buttons' layout rules refer to the picker and to the save button.
         */
        val saveId = View.generateViewId()
        val cancelId = View.generateViewId()
        val pickerId = View.generateViewId()
        val layoutId = View.generateViewId()
    }
}
