/*
 * Shows a modal date-picker dialog and passes the chosen date back to a callback. Each build
 * overload turns its initial date into a day, a zero-based month and a year, plus an optional
 * lower bound in epoch milliseconds. It stores these in the fragment's arguments, sets OK and
 * cancel lambdas that call back and then dismiss, and shows the fragment. onCreateView reads the
 * arguments back into the DatePicker. On OK it builds a Date at midnight of the picked day.
 */
package br.com.pelnolio.pms.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.DatePicker
import androidx.appcompat.app.AppCompatActivity
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.extensions.toDate
import br.com.pelnolio.pms.ui.extensions.toLocalDate
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import org.joda.time.DateTime
import org.threeten.bp.LocalDate

class DatePickerDialogFragment : BaseDialogFragment() {

  companion object {

    const val DAY = "day"

    const val MONTH = "month"

    const val YEAR = "year"

    /**
     * Read in onCreateView as the picker's upper bound when nonzero; none of the build overloads
     * writes it.
     */
    const val MAX_INITIAL_DATE = "max_init_date"

    const val MIN_FINAL_DATE = "min_final_date"

    /**
     * A null initialDate falls back to the current instant. The calendar uses the default time
     * zone to split the instant, and Calendar.MONTH is already zero-based, as DatePicker expects,
     * so March gives 2.
     */
    fun build(
      activity: AppCompatActivity,
      initialDate: DateTime?,
      minDate: Date?,
      callback: Function1<Date, Unit>
    ) {

      val fragmentManager = activity.supportFragmentManager

      val dialogFragment = DatePickerDialogFragment()

      val calendar = GregorianCalendar()
      if (initialDate != null) {
        calendar.timeInMillis = initialDate.millis
      } else {
        calendar.timeInMillis = DateTime().millis
      }

      val arguments = Bundle()
      arguments.putInt(DAY, calendar.get(Calendar.DAY_OF_MONTH))
      arguments.putInt(MONTH, calendar.get(Calendar.MONTH))
      arguments.putInt(YEAR, calendar.get(Calendar.YEAR))

      // When no minimum is given, the key is left out; it then reads back as 0, which leaves the
      // picker unbounded.
      if (minDate != null) {
        arguments.putLong(MIN_FINAL_DATE, minDate.time)
      }

      dialogFragment.arguments = arguments

      // The callback runs first and the dialog is dismissed afterwards, so the callback sees the
      // dialog still attached.
      dialogFragment.onDateDialogOk = {
        callback(it)
        dialogFragment.dismiss()
      }

      dialogFragment.onDateDialogCancel = {
        dialogFragment.dismiss()
      }

      dialogFragment.show(fragmentManager, "date_picker_dialog_fragment")
    }

    /**
     * Same flow for threeten LocalDate values. This overload also returns the shown fragment so
     * callers can keep a handle on it.
     */
    fun build(
      activity: AppCompatActivity,
      initialDate: LocalDate?,
      minDate: LocalDate?,
      callback: Function1<Date, Unit>
    ): DatePickerDialogFragment {

      val fragmentManager = activity.supportFragmentManager

      val dialogFragment = DatePickerDialogFragment()

      // A null initial date opens the picker on today's date.
      val localDate = if (initialDate != null) initialDate else LocalDate.now()

      val arguments = Bundle()
      arguments.putInt(DAY, localDate.dayOfMonth)
      // DatePicker months are zero-based
      arguments.putInt(MONTH, localDate.monthValue - 1)
      arguments.putInt(YEAR, localDate.year)

      if (minDate != null) {
        arguments.putLong(MIN_FINAL_DATE, minDate.toDate().time)
      }

      dialogFragment.arguments = arguments

      dialogFragment.onDateDialogOk = {
        callback(it)
        dialogFragment.dismiss()
      }

      dialogFragment.onDateDialogCancel = {
        dialogFragment.dismiss()
      }

      dialogFragment.show(fragmentManager, "date_picker_dialog_fragment")
      return dialogFragment
    }

    /**
     * Converts the Date through the toLocalDate extension and sets no minimum date.
     */
    fun build(
      activity: ReactiveActivity,
      initialDate: Date?,
      okCallback: Function1<Date, Unit>
    ) {
      val date = initialDate?.toLocalDate()
      build(activity, date, null, okCallback)
    }

    fun build(
      activity: ReactiveActivity,
      initialDate: LocalDate,
      okCallback: Function1<Date, Unit>
    ) {
      build(activity, initialDate, null, okCallback)
    }
  }

  /**
   * These callbacks are held only in fields and are not saved in the arguments Bundle; the button
   * handlers dismiss directly when they are null.
   */
  var onDateDialogOk: Function1<Date, Unit>? = null
  var onDateDialogCancel: Function0<Unit>? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {

    val view = inflater.inflate(R.layout.fragment_dialog_date_picker, container)

    // No title bar is shown. With isCancelable false, back presses and outside touches do not
    // close the dialog, so only the two buttons can.
    dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
    isCancelable = false

    val datePicker = view.findViewById<DatePicker>(R.id.date_picker)!!

    // Bundle.getInt returns 0 for a missing key, so these are null only when the arguments Bundle
    // itself is absent.
    val day: Int? = arguments?.getInt(DAY)
    val month: Int? = arguments?.getInt(MONTH)
    val year: Int? = arguments?.getInt(YEAR)

    if (day != null && month != null && year != null) {
      datePicker.updateDate(year, month, day)
    }

    // Zero is the sentinel for "no bound", so an epoch-zero limit can't be expressed.
    val initDate = arguments?.getLong(MAX_INITIAL_DATE) ?: 0
    if (initDate != 0L) {
      datePicker.maxDate = initDate
    }

    val finalDate = arguments?.getLong(MIN_FINAL_DATE) ?: 0
    if (finalDate != 0L) {
      datePicker.minDate = finalDate
    }

    view.findViewById<Button>(R.id.button_cancel)!!.setOnClickListener {
      onDateDialogCancel?.invoke() ?: dismiss()
    }

    view.findViewById<Button>(R.id.button_ok)!!.setOnClickListener {
      // The three-argument constructor zeroes the time fields, so picking the 15th of March yields
      // a Date at 00:00:00.000 local time on that day.
      val calendar = GregorianCalendar(datePicker.year, datePicker.month, datePicker.dayOfMonth)
      calendar.set(Calendar.SECOND, 0)
      calendar.set(Calendar.MILLISECOND, 0)
      onDateDialogOk?.invoke(calendar.time) ?: dismiss()
    }

    return view
  }

}
