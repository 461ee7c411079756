/*
 * A card for one scope. The scope is stored with scope(), and buildContent resolves its request,
 * status, template and discipline from the shared state, using embedded objects before id lookups.
 * hasChanged redraws when this scope's entry changes or when anything in estimateServices changes,
 * and onChanged then refreshes the stored scope from the new state.
 */
package br.com.pelnolio.pms.ui.components.cards

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.models.extensions.parseValue
import br.com.pelnolio.pms.ui.components.assignItemHeading
import br.com.pelnolio.pms.ui.components.item.ListItemFields
import br.com.pelnolio.pms.ui.components.views.SyncTracking
import br.com.pelnolio.pms.ui.extensions.filter
import br.com.pelnolio.pms.utils.FormulaUtils

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Scope

class ScopeCard(context: Context) : FlexibleCard(context) {

    private var scope: Scope? = null

    /**
     * Comparing the whole estimateServices map catches changes that can alter the scope's child
     * count or formula heading.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean =
            newState.scopes[scope?.id] != oldState.scopes[scope?.id]
                    || newState.estimateServices != oldState.estimateServices

    override fun onChanged(state: AppState) {
        state.scopes[scope?.id]?.let {
            scope(it)
            render()
        }
    }

    override fun buildContent() {
        val state = DpmsApplication.redukt.state
        val scope = this.scope ?: return

        val request = scope.request ?: state.requests[scope.requestId]
        val status = request?.getStatus(state)
        template = scope.eavTemplate ?: state.eavTemplates[scope.eavTemplateId]
        discipline = state.disciplines[template?.disciplineId]
        status?.i18nId?.let { labelStatus = it }
        // Headings are only assigned when the request resolves; otherwise they keep earlier
        // values.
        request?.run { assignHeadings(scope, state) }
        contentBadges = ListItemFields.getFields(context, scope)
        syncState = SyncTracking.getState(scope)
    }

    private fun assignHeadings(scope: Scope, state: AppState) {
        val number = scope.number
        // Counts children only after filter(), so headingOne reflects the filtered items, not all
        // of them.
        val itemsCount = scope.children(state).filter().size
        headingOne = assignItemHeading(number, itemsCount, context)
        headingTwo = FormulaUtils.getStringResult(state, scope.firstValue(state).parseValue())
    }

    fun scope(scope: Scope) {
        this.scope = scope
    }
}
