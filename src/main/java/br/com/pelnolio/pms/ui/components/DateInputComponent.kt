/*
 * Lets the user pick a from/to date range, one end at a time, through a DatePickerDialogFragment
 * opened on the held activity. Each picked date has its time removed and is checked against the
 * other end. A valid date is stored in fromDate or toDate, the view re-renders, and the callback
 * receives both ends once neither is null. An invalid date only shows a toast. startDate and
 * endDate set the ends without rendering or calling back.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.dialogs.DatePickerDialogFragment
import br.com.pelnolio.pms.ui.toast.StandardToast
import com.pelnolio.pms.commons.utils.DateHelper
import java.util.Date

class DateInputComponent(context: Context) : BaseDateComponent(context) {
    override var fromDate: Date? = null
    override var toDate: Date? = null

    override fun openDatePicker(date: Date?, isFromDate: Boolean) {
        // If the activity reference is gone, no dialog opens.
        val activity = this.activity?.get() ?: return
        DatePickerDialogFragment.build(activity, date) { date ->
            if (validateDate(DateHelper.removeTime(date), isFromDate)) {
                if (isFromDate) {
                    fromDate = date
                } else {
                    toDate = date
                }
                render()
                // return@build leaves the dialog lambda while either end is still null, so the
                // callback waits until both are set.
                callback?.invoke(fromDate ?: return@build, toDate ?: return@build)
            } else {
                val message =  context.getString(R.string.select_valid_period)
                StandardToast.show(context, message, 0, 1)
            }
        }
    }

    override fun validateDate(date: Date, isFromDate: Boolean): Boolean {
        if (isFromDate) {
            toDate?.also {
                // Passes when toDate is after or exactly equal to the new from date, so a one-day
                // range is allowed; Date equality compares milliseconds.
                if (!it.after(date) && it != date) {
                    return false
                }
            }
        } else {
            fromDate?.also {
                if (!it.before(date) && it != date) {
                    return false
                }
            }
        }
        return true
    }

    fun startDate(startDate: Date) {
        this.fromDate = startDate
    }

    fun endDate(endDate: Date) {
        this.toDate = endDate
    }
}
