/*
 * Renders one inspection as a flexible card with the responsible employee shown. It pulls the
 * request, status, template, discipline and employee from the global store state. inspect must be
 * called before rendering, since buildContent does nothing until then. Updates re-render when this
 * inspection's entry or the requests map changes, because the headings come from the request.
 */
package br.com.pelnolio.pms.ui.components.cards

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.extensions.parseValue
import br.com.pelnolio.pms.ui.components.item.ListItemFields
import br.com.pelnolio.pms.ui.components.views.SyncTracking
import br.com.pelnolio.pms.utils.FormulaUtils
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Request

class InspectCard(
    context: Context
) : FlexibleCard(context) {

    private var inspect: Inspect? = null

    override fun isResponsibleVisible() = true

    override fun buildContent() {
        val inspect = inspect ?: return
        val state = DpmsApplication.redukt.state
        val request = state.requests[inspect.requestId]

        val status = inspect.inspectStatus ?: state.inspectStatuses[inspect.inspectStatusId]

        template = inspect.eavTemplate ?: state.eavTemplates[inspect.eavTemplateId]

        discipline = state.disciplines[template?.disciplineId]

        // The status label is only overwritten when a status with an i18n id is found. Otherwise
        // this method leaves it untouched.
        status?.i18nId?.let { labelStatus = it }

        // A missing responsible id is looked up as 0.
        responsible = state.employees[inspect.responsibleId ?: 0]

        // Headings are set only when the request is found in state. Without it, this method does
        // not touch them.
        request?.let { assignHeadings(state, it, inspect) }
        contentBadges = ListItemFields.getFields(context, inspect)

        syncState = SyncTracking.getState(inspect)
    }

    private fun assignHeadings(
        state: AppState,
        request: Request,
        inspect: Inspect
    ) {
        headingOne = request.heading()
        headingTwo = context.getString(R.string.item) + " ${TextFormatter.getNumber(context, inspect.number)}"
        headingThree = request.comments
        headingFour = FormulaUtils.getStringResult(state, inspect.firstValue(state).parseValue())
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return newState.inspects[inspect?.id] != oldState.inspects[inspect?.id] ||
            newState.requests != oldState.requests
    }

    override fun onChanged(state: AppState) {
        // If the inspection is no longer in state, nothing is updated or rendered.
        state.inspects[inspect?.id]?.let {
            inspect(it)
            render()
        }
    }

    fun inspect(inspect: Inspect) {
        this.inspect = inspect
    }
}
