/*
 * Extends the date column to cover date and time. It keeps the parent's flow of picker,
 * changeDate, setState and callbacks. It swaps in a clock icon, date-time display text and a
 * stored format that uses the UTC pattern without milliseconds instead of the American date. It
 * opens a DateTimePicker, converting the date to a LocalDateTime first.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.DateTimePicker
import br.com.pelnolio.pms.ui.extensions.toLocalDateTime
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.commons.utils.DateHelper

import java.util.Date

class DateTimeColumn(context: Context) : DateColumn(context) {

    override fun getIconResource(): Int {
        return R.drawable.ic_access_time_grey_24px

    }

    override fun format(date: Date?): String {
        return TextFormatter.formatDateTime(date)
    }

    override fun formatContent(date: Date): String {
        return DateHelper.formatDate(date, DateHelper.UTC_WITHOUT_MILLIS)
    }

    override fun openDatePicker(date: Date) {
        if (editable) {
            val picker = DateTimePicker(context)
            picker.date(date.toLocalDateTime())
            picker.saveCallback { changeDate(it) }
            picker.clearCallback { resetField() }
            picker.show()
        }
    }
}
