/*
 * Shows a time as text with a clock icon; when the column is editable, tapping the icon opens a
 * TimeWheelPicker. Saving the picker passes its LocalTime string to changeTime, which stores the
 * value and notifies changeCallback. Clearing the picker resets the field.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.TimeWheelPicker
import com.pelnolio.pms.commons.utils.TimeHelper
import trikita.anvil.DSL.*

open class TimeColumn(context: Context) : ColumnScaffold(context) {

  // The value is normalized through TimeHelper.getTime, so content becomes null whenever getTime
  // returns null.
  fun time(value: String?) = render { content(TimeHelper.getTime(value)?.toString()) }

  override fun buildContent() {
    textView {
      id(textViewId)
      text(content)
      padding(0, context.dp(R.dimen.padding_default))
      decoration()
    }
    rightIcon(iconResource) {
      if (editable) {
        openTimePicker(content)
      }
    }
  }

  protected open fun openTimePicker(timeValue: String?) {
    if (editable) {
      TimeWheelPicker(context).apply {
        timeValue?.let { time(it) }
        onSaveCallback { time -> changeTime(time.toLocalTime()?.toString()) }
        onClearCallback { resetField() }
      }.show()
    }
  }

  fun changeTime(value: String?) {
    time(value)
    changeCallback?.invoke(value)
  }

  // Does nothing when the field is already empty, so changeCallback is not invoked with a
  // redundant null.
  override fun resetField() {
    if (content != null) {
      changeTime(null)
    }
  }

  open val iconResource: Int
    get() = R.drawable.ic_access_time_grey_24px

  companion object {
    val textViewId: Int = LinearLayout.generateViewId()
  }
}
