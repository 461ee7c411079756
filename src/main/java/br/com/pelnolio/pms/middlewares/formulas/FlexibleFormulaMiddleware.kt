/*
 * After records are updated, field-edited, save-confirmed or created in bulk, looks up each
 * affected record in state and recalculates all of its formulas, then those of its children.
 * Subclasses choose which records qualify through syncContentType, so one instance per record type
 * can listen to the same actions.
 */
package br.com.pelnolio.pms.middlewares.formulas

import br.com.pelnolio.pms.models.payloads.flexibleColumns.FlexibleColumnsPayload
import br.com.pelnolio.pms.utils.math.BaseEquationHelper
import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterAction
import com.github.alsadex.redukt.middlewares.AfterActions
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.base.FlexibleEditable

abstract class FlexibleFormulaMiddleware<T : FlexibleEditable>(
    equationHelper: BaseEquationHelper
) : BaseFormulaColumnMiddleware<T>(equationHelper) {

    /**
     * The payload may be the record itself or a FlexibleColumnsPayload wrapping it; any other
     * payload is ignored.
     */
    @AfterActions(
        filter = [
            "UPDATE_RECORD",
            "UPDATE_FLEXIBLE_FIELD",
            "CONFIRM_SAVE"
        ]
    )
    fun calculateFormulaColumns(appState: AppState, action: Action<out Any>) {
        val flexibleEditable = extractFlexible(action.payload) ?: return
        recalculateFormulas(flexibleEditable, appState)
    }

    @AfterAction(action = "CREATE_MULTIPLE_RECORDS")
    fun calculateMultipleFormulaColumns(appState: AppState, action: Action<*>) {
        var flexibleEditables = action.payload as? List<*> ?: return
        // The cast is unchecked, so every element is assumed to be a FlexibleEditable.
        flexibleEditables as List<FlexibleEditable>
        for (flexibleEditable in flexibleEditables) {
            recalculateFormulas(flexibleEditable, appState)
        }
    }

    private fun recalculateFormulas(flexibleEditable: FlexibleEditable, appState: AppState) {
        // Records of other types are skipped, which keeps sibling subclasses from recalculating
        // each other's records.
        if (flexibleEditable.flexibleName() != syncContentType) {
            return
        }
        // Formulas run on the copy held in state, not the payload; if the uuid is not found,
        // nothing is recalculated.
        val flexible = appState.getRecordByUuid(flexibleEditable) ?: return
        recalculateAllFormulas(appState, flexible)
        // The parent is done first, then only its direct children, each independently.
        for (children in flexible.children(appState)) {
            recalculateAllFormulas(appState, children)
        }
    }

    protected fun extractFlexible(payload: Any?): FlexibleEditable? {
        return when {
            payload is FlexibleEditable -> payload
            payload is FlexibleColumnsPayload<*> -> payload.flexible
            else -> null
        }
    }
}
