/*
 * Renders one inspection as a multi-step Anvil form. The first step shows the inspected module,
 * the date and the responsible employee, each flexible section shows on its own step, and the
 * review shows on the last step. Changes to the date or the responsible employee copy the
 * inspection, touch the copy and dispatch it through ActionCreator. When the store's entry for
 * this inspection changes, onChanged reloads it, populates it from the current state and renders
 * again. The `flexible` field is shared state: every render and update reads it, and every update
 * replaces it.
 */
package br.com.pelnolio.pms.ui.components.inspections

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.populator.InspectPopulator
import br.com.pelnolio.pms.ui.components.BaseStepScreen
import br.com.pelnolio.pms.ui.components.DropEmployeeComponent
import br.com.pelnolio.pms.ui.components.views.columns.ComponentsDSL
import br.com.pelnolio.pms.ui.components.views.columns.DateColumn
import br.com.pelnolio.pms.ui.components.views.sections.EavSectionComponent
import br.com.pelnolio.pms.ui.extensions.getString
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.Employee
import com.pelnolio.pms.sync.models.Inspect
import java.util.Date
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.init
import trikita.anvil.DSL.linearLayout
import trikita.anvil.DSL.orientation
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.v
import trikita.anvil.BaseDSL.visibility

class InspectEditComponent(context: Context) : BaseStepScreen<Inspect>(context) {
  companion object : ComponentsDSL()

  protected var employees: MutableList<Employee>? = null

  override var flexibleName: String? = context.getString(R.string.inspection)

  /**
   * Renders nothing while no inspection is set. The calls inside `run` receive the current
   * inspection as an argument, so each render uses one consistent object.
   */
  override fun renderContent(flexibleSections: List<EavSection>) {
    (flexible ?: return).run {
      init {
        // The employees are sorted by name. updateResponsible looks up the dropdown index in this
        // same list, so the order of the dropdown items and the order of this list must stay the
        // same.
        employees = DpmsApplication.redukt.state.employees.values.sortedBy { it.name }.toMutableList()
      }

      linearLayout {
        size(MATCH_PARENT, MATCH_PARENT)
        orientation(LinearLayout.VERTICAL)

        renderInspectedComponent(this@run)

        renderInspectFields(this@run)

        renderFlexibleColumns(this@run, flexibleSections)
        renderReview(this@run)
      }
    }
  }

  private fun renderInspectFields(flexible: Inspect) {
    // If there is no activity, neither the date field nor the employee field is rendered.
    val componentActivity = activity?.get() ?: return
    with(Companion) {
      v(DateColumn::class.java) {
        val view = Anvil.currentView<DateColumn>()
        view.title(view.getString(R.string.date))
        view.editable(flexible.isPending(DpmsApplication.redukt.state))
        visibility(currentStepSection == 1)
        view.date(flexible.inspectDate)
        componentActivity.run(view::activity)
        view.onDate { updateDate(it) }
      }

      v(DropEmployeeComponent::class.java) {
        val view = Anvil.currentView<DropEmployeeComponent>()
        size(MATCH_PARENT, WRAP_CONTENT)
        view.visible(true)
        visibility(currentStepSection == 1)
        // Select-all on focus applies only while the inspection is still in the created state.
        view.shouldSelectAllOnFocus(flexible.isCreated())
        employees?.let { view.items(it.toMutableList()) }
        view.editable(flexible.isPending(DpmsApplication.redukt.state))
        // Shows the responsible employee, or the signed-in user's employee if none is set, or an
        // empty text if neither is found.
        view.content(employee?.title ?: "")
        view.onIndexSelected { updateResponsible(it) }
      }
    }
  }

  private fun renderReview(flexible: Inspect) {
    // The review receives a populated copy of the inspection, not the `flexible` field itself.
    InspectPopulator.populate(DpmsApplication.redukt.state, flexible).run {
      v(InspectionReview::class.java) {
        val view = Anvil.currentView<InspectionReview>()
        visibility(currentStepSection == maxStepSection)
        view.flexible(this@run)
        activity?.get()?.run(view::activity)
        view.render()
      }
    }
  }

  private fun renderFlexibleColumns(flexible: Inspect, sections: List<EavSection>) {
    val componentActivity = activity?.get() ?: return
    sections.forEachIndexed { index, section ->

      v(EavSectionComponent::class.java) {
        val view = Anvil.currentView<EavSectionComponent>()
        init {
          view.eavSection(section)
        }
        view.activity(componentActivity)
        view.flexibleContent(flexible)
        view.isEditable(contentEditable)
        // The section at index 0 shows on step 1, the section at index 1 on step 2, and so on.
        view.sectionVisibility((index + 1) == currentStepSection)
        view.onChanged { eavColumn, value ->
          if (flexible.isWritable()) {
            ActionCreator.instance.updateFlexibleColumn(flexible, eavColumn, value)
          }
        }
        view.onComment { eavColumn, comment ->
          ActionCreator.instance.updateFlexibleComment(flexible, eavColumn, comment)
        }
        view.renderIfChanged()
      }
    }
  }

  private fun updateResponsible(responsibleIndex: Int) {
    // Returns with no change if the list is missing or empty. The index is used as given, so it
    // must be within the list's range.
    val employeesIds = employees?.takeIf(List<Employee>::isNotEmpty) ?: return
    flexible = flexible?.copy(responsibleId = employeesIds[responsibleIndex].id)?.touch()

    ActionCreator.instance.update(flexible ?: return)
  }

  private fun updateDate(date: Date?) {
    flexible = flexible?.copy(inspectDate = date)?.touch()

    ActionCreator.instance.update(flexible ?: return)
  }

  override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
    // Compares only this inspection's entries, so changes elsewhere in the state do not trigger a
    // render.
    return newState.inspects[flexible?.id] != oldState.inspects[flexible?.id]
  }

  override fun onChanged(state: AppState) {
    // If the inspection no longer exists in the new state, the old copy is kept and nothing is
    // rendered.
    flexible = state.inspects[flexible?.id] ?: return
    updateContent(flexible ?: return)
  }

  override fun updateContent(flexible: Inspect) {
    val inspectState = DpmsApplication.redukt.state
    this.flexible = InspectPopulator.populate(inspectState, flexible)
    // Editability is decided against the same state snapshot that was used to populate the copy.
    editable(flexible.isWritable(inspectState))
    render()
  }

  private val employee: Employee?
    get() {
      val appState = DpmsApplication.redukt.state
      val employees = appState.employees
      // The inspection's responsible id takes priority over the signed-in user's employee id. The
      // result is null if neither id is present in the map.
      return employees[flexible?.responsibleId ?: appState.user?.employeeId]
    }

  private fun renderInspectedComponent(flexible: Inspect) {
    v(InspectionModuleField::class.java) {
      val view = Anvil.currentView<InspectionModuleField>()
      visibility(currentStepSection == 1)
      // The module can be changed only while the inspection is still in the created state.
      view.editable(flexible.isCreated())
      size(MATCH_PARENT, WRAP_CONTENT)
      view.inspection(flexible)
      activity?.get()?.run(view::activity)
    }
  }
}
