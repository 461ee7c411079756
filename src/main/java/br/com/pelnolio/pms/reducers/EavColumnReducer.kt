/*
 * Handles the UPDATE_EAV_COLUMN_METADATA action by storing, under "eav_columns", a copy of the
 * existing column that carries the payload's metadata.
 */
package br.com.pelnolio.pms.reducers

import br.com.pelnolio.pms.models.payloads.EavColumnMetadataPayload
import com.github.alsadex.redukt.actions.Reduce
import com.github.alsadex.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.base.Model

class EavColumnReducer: BaseAnnotatedReducer<AppState>() {

    @Reduce("UPDATE_EAV_COLUMN_METADATA")
    fun updateEavColumnMetadata(
            state: AppState,
            payload: EavColumnMetadataPayload
    ): AppState {
        // An id not found in the state leaves the state unchanged instead of adding a column.
        val eavColumn = state.eavColumns[payload.eavColumn.id] ?: return state

        return state.set(
            eavColumn.setMetadata(payload.content) as Model,
            "eav_columns"
        )
    }
}
