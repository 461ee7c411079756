/*
 * Renders a schedule filter as a vertical layout: two date pickers split by a centred divider,
 * then an employee drop-down, then a bottom shadow. Each date pick or employee selection updates
 * the matching field and calls sendResult. sendResult checks that the start date is not after the
 * end date. It then either shows a toast or passes start, end and responsibleId to the callback
 * set through onSetFilter. The employee list and the activity are stored by their setters and
 * handed to the child views on each render. The activity is held weakly, so once it is collected
 * the date pickers get none.
 */
package br.com.pelnolio.pms.ui.components.schedule

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.views.autocomplete.DropEmployeeField
import br.com.pelnolio.pms.ui.components.views.columns.ComponentsDSL
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import br.com.pelnolio.pms.ui.toast.StandardToast

import com.pelnolio.pms.sync.models.Employee

import java.lang.ref.WeakReference

import org.threeten.bp.LocalDate

import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class ScheduleFilterColumns(context: Context) : LinearLayoutComponent(context) {

  // The view ids are generated once in the companion, so every instance shares them; the divider
  // id is the anchor that places the two date columns to its left and right.
  companion object : ComponentsDSL() {
    val dividerId = LinearLayout.generateViewId()
    val startDateColumnId = LinearLayout.generateViewId()
    val endDateColumnId = LinearLayout.generateViewId()
  }

  // Receives the start date, end date and selected responsible id; while it is null, even valid
  // results are dropped.
  private var onSetFilter: ((LocalDate, LocalDate, Int?) -> Unit)? = null
  private var responsibleId: Int? = null
  private var employees: List<Employee>? = null
  private var activity: WeakReference<ReactiveActivity>? = null
  // The defaults give a one-week range, such as today to the same weekday next week, which passes
  // validateDate.
  var startDate: LocalDate = LocalDate.now()
  var endDate: LocalDate = LocalDate.now().plusWeeks(1)

  override fun view() {
    size(MATCH_PARENT, WRAP_CONTENT)
    orientation(LinearLayout.VERTICAL)
    backgroundColor(context.color(R.color.background_secondary))
    padding(0, context.dp(R.dimen.margin_xx_medium), 0, 0)
    renderDateRangeColumn()
    renderEmployeesColumn()
    renderShadowLine()
  }

  private fun renderDateRangeColumn() {
    relativeLayout {
      size(MATCH_PARENT, WRAP_CONTENT)
      imageView {
        id(dividerId)
        size(context.dp(R.dimen.padding_xx_default), context.dp(R.dimen.border_one_half_dip))
        margin(context.dp(R.dimen.margin_small), 0)
        centerInParent()
        backgroundColor(context.color(R.color.icon_drag))
      }
      v(ScheduleDate::class.java, highOrderComponent<ScheduleDate> {
        id(startDateColumnId)
        size(MATCH_PARENT, WRAP_CONTENT)
        toLeftOf(dividerId)
        date(startDate)
        activity?.get()?.let { activity(it) }
        hintText(context.getString(R.string.start_date))
        onDateSelect {
          startDate = it
          sendResult()
        }
      })
      v(ScheduleDate::class.java, highOrderComponent<ScheduleDate> {
        id(endDateColumnId)
        size(MATCH_PARENT, WRAP_CONTENT)
        toRightOf(dividerId)
        date(endDate)
        activity?.get()?.let { activity(it) }
        hintText(context.getString(R.string.end_date))
        onDateSelect {
          endDate = it
          sendResult()
        }
      })
    }
  }

  private fun renderEmployeesColumn() {
    // Runs only when the view is first created, setting responsibleId to -2 and emitting the
    // initial filter before the user selects anything.
    init {
      responsibleId = -2
      sendResult()
    }

    v(DropEmployeeField::class.java, highOrderComponent<DropEmployeeField> {
      size(MATCH_PARENT, context.dp(R.dimen.schedule_filter_field_height))
      shouldSelectAllOnFocus(true)
      editable(true)
      hintText(context.getString(R.string.select_responsible))
      employees?.toMutableList()?.let { items(it) }
      content(context.getString(R.string.all))
      onIndexSelected { index , _ ->
        employees?.let {
          responsibleId = it[index].id
          sendResult()
        }
      }

      renderIfChanged()
    })
  }

  private fun renderShadowLine() {
    view {
      size(MATCH_PARENT, context.dp(R.dimen.border_schedule_shadow))
      backgroundResource(R.drawable.shadow_bottom)
      margin(0, context.dp(R.dimen.margin_xx_medium), 0, 0)
    }
  }

  fun onSetFilter(onSetFilter: ((LocalDate, LocalDate, Int?) -> Unit)) { this.onSetFilter = onSetFilter }
  // Compares by equals and sets hasChanged only when the list differs, so passing an equal list
  // leaves it untouched.
  fun employees(employees: List<Employee>) { if (this.employees != employees) { this.employees = employees; hasChanged = true } }
  fun activity(activity: ReactiveActivity) { this.activity = WeakReference<ReactiveActivity>(activity) }

  private fun sendResult() {
    if (!validateDate()) StandardToast.show(context, context.getString(R.string.select_valid_period), 0, 1)
    else onSetFilter?.invoke(startDate, endDate, responsibleId)
  }

  // Equal dates are accepted: start and end both on the 10th passes, while start on the 11th with
  // end on the 10th fails, so sendResult shows the toast and skips the callback.
  private fun validateDate() = startDate.isBefore(endDate) || startDate == endDate
}
