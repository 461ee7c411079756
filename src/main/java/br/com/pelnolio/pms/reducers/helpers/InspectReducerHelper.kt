package br.com.pelnolio.pms.reducers.helpers

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect

object InspectReducerHelper {

    fun setInspect(state: AppState, inspect: Inspect): AppState {
        // Inserts or replaces by id. A new id goes to the end of the map order.
        val inspects = LinkedHashMap(state.inspects)
        inspects[inspect.id] = inspect
        return state.copy(inspects = inspects)
    }

    /**
     * Inspections already in the state keep their local uuid; the others are returned as they
     * came.
     */
    fun assigningUuids(list: List<Inspect>, state: AppState): List<Inspect> {
        return list.map { inspect ->
            state.inspects[inspect.id]?.uuid?.let { inspect.copy(uuid = it) } ?: inspect
        }
    }
}
