/*
 * Shows a date as text with a trailing icon. Tapping the icon opens a DatePicker, but only when
 * the column is editable. Saving goes through changeDate, and clearing calls resetField. The
 * displayed text uses format, while the stored content uses formatContent, so subclasses can
 * override each one on its own.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.view.View

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.DatePicker
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.commons.utils.DateHelper

import java.util.Date

import trikita.anvil.DSL.*

open class DateColumn(context: Context) : ColumnScaffold(context) {
    private var datePickedCallback: ((Date?) -> Unit)? = null
    // Starts at the current time, so a new column shows today and opens the picker on today until
    // date() is called.
    private var date: Date? = Date()

    fun onDate(onDatePicked: (Date?) -> Unit) {
        datePickedCallback = onDatePicked
    }

    fun date(date: Date?) {
        render {
            this@DateColumn.date = this@DateColumn.date change date
            content(format(date))
        }
    }

    override fun buildContent() {
        textView {
            id(textViewId)
            margin(context.dp(R.dimen.margin_small), context.dp(R.dimen.margin_default))
            decoration()
            text(format(date))
        }
        rightIcon(getIconResource()) {
            // If no date is set, the picker opens on the current time.
            openDatePicker(date ?: Date())
        }
    }

    open fun getIconResource(): Int {
        return R.drawable.ic_date_range_grey_24dp
    }

    open fun format(date: Date?): String {
        return TextFormatter.format(date)
    }

    open fun formatContent(date: Date): String {
        return DateHelper.formatDate(date, DateHelper.AMERICAN_DATE)
    }

    open fun openDatePicker(date: Date) {
        if (editable) {
            val picker = DatePicker(context)
            picker.date(date)
            picker.saveCallback { changeDate(it) }
            picker.clearCallback { resetField() }
            picker.show()
        }
    }

    fun changeDate(date: Date) {
        // The content is stored and changeCallback fires first, then datePickedCallback runs, and
        // the view is redrawn last.
        setState(formatContent(date))
        datePickedCallback?.invoke(date)
        date(date)
    }

    fun setState(state: String) {
        content = state
        changeCallback?.invoke(content)
    }

    override fun resetField() {
        // Runs only while a date is set, so clearing twice fires the callbacks once. Listeners get
        // null before the scaffold's own reset runs.
        if (date != null) {
            datePickedCallback?.invoke(null)
            date(null)
            super.resetField()
        }
    }

    companion object {
        val textViewId = View.generateViewId()
    }
}
