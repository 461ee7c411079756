package br.com.pelnolio.pms.reducers

import com.github.alsadex.redukt.actions.Reduce
import com.github.alsadex.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.LookupFieldsValue

/**
 * The reducers of the pull sync's nested downloads.
 */
class SyncReducer : BaseAnnotatedReducer<AppState>() {

    /** The values of one lookup column, kept under its eav column id (LookupColumn reads them so). */
    @Reduce(action = "RECEIVED_LOOKUP_FIELDS_VALUE")
    fun receivedLookupFieldsValue(state: AppState, payload: LookupFieldsValue): AppState =
            state.copy(lookupFieldsValue = state.lookupFieldsValue + (payload.eavColumnId to payload))
}
