/*
 * Connects store actions to local ObjectBox storage. After-action handlers either save the whole
 * state or run fetch queries, then dispatch the result through responseFetchContent, usually with
 * callerAction set to the triggering action's name. The matrix handlers run before their actions.
 * They read cells or axes from storage and dispatch them through saveBuffer. Handlers that need a
 * state field or a payload return without dispatching when it is null.
 */
package br.com.pelnolio.pms.middlewares.rest.storage

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.payloads.BufferPayload
import br.com.pelnolio.pms.models.payloads.MatrixAxisPayload
import br.com.pelnolio.pms.models.payloads.MatrixCellsPayload
import br.com.pelnolio.pms.models.payloads.ProgressServiceFetchPayload
import br.com.pelnolio.pms.models.payloads.ProgressServiceFetchPeriodPayload
import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterAction
import com.github.alsadex.redukt.middlewares.BaseAnnotatedMiddleware
import com.github.alsadex.redukt.middlewares.BeforeAction
import com.pelnolio.pms.sync.api.pms.model.SyncConstants
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.payloads.ChangeStatePayload
import com.pelnolio.pms.sync.storage.objectbox.FetchQueries
import com.pelnolio.pms.sync.storage.objectbox.ObjectBox
import com.pelnolio.pms.sync.storage.objectbox.PlanningFetchQueries
import com.pelnolio.pms.sync.storage.objectbox.Queries

class StorageMiddleware : BaseAnnotatedMiddleware<AppState>() {

    @AfterAction(action = "SELECT_SUBPROJECT")
    fun saveAppState(state: AppState, action: Action<*>) {
        // The full state is saved after a subproject is selected.
        ObjectBox.putState(state)
    }

    @AfterAction(action = "FETCH_REQUESTS")
    fun fetchRequests(state: AppState, action: Action<*>) {
        // Copying with callerAction lets whoever receives the content tell which action asked for
        // it.
        val payload = FetchQueries.fetchRequests().copy(callerAction = action.name)

        ActionCreator.instance.responseFetchContent(payload)
    }

    @AfterAction(action = "REQUEST_FETCH_CONTENT")
    fun requestFetchContent(state: AppState, action: Action<*>) {
        val filter = state.filter ?: return

        val clazz = SyncConstants.converter(filter.name)
        // With no requestId, the content is fetched at the request level. With a requestId, the
        // fetch gets a parent payload that holds the requests currently in state. In that branch
        // callerAction is set on the parent payload, and the result of fetchContent is used as
        // returned.
        val payload = when (filter.requestId) {
            null -> FetchQueries.fetchRequestContent(clazz, filter).copy(callerAction = action.name)
            else -> {
                val parentPayload = ChangeStatePayload(mapOf("requests" to state.requests), callerAction = action.name)
                FetchQueries.fetchContent(clazz, filter, parentPayload)
            }
        }
        ActionCreator.instance.responseFetchContent(payload)
    }

    @AfterAction(action = "PROGRESS_SERVICE_FETCH_CONTENT")
    fun progressServiceFetchContent(state: AppState, action: Action<ProgressServiceFetchPayload>) {
        // With a null payload, both date and responsibleId are null, and they are still passed to
        // the query.
        val payload = PlanningFetchQueries.fetchContent(
                action.payload?.date,
                action.payload?.responsibleId
        ).copy(callerAction = action.name)

        ActionCreator.instance.responseFetchContent(payload)
    }

    @AfterAction(action = "PROGRESS_SERVICE_FETCH_PERIOD_CONTENT")
    fun progressServiceFetchPeriodContent(state: AppState, action: Action<ProgressServiceFetchPeriodPayload>) {
        // A period is required; without it nothing is fetched or dispatched.
        val period = action.payload?.period ?: return

        val payload = PlanningFetchQueries.fetchPeriodContent(
                period,
                state,
                action.payload?.responsibleId
        ).copy(callerAction = action.name)

        ActionCreator.instance.responseFetchContent(payload)
    }

    @BeforeAction(action = "GET_MATRIX_CELL")
    fun getMatrixCell(state: AppState, action: Action<MatrixCellsPayload>) {
        val payload = action.payload ?: return
        // The cell is looked up by matrix, column and row, and the buffer is keyed by matrixId.
        val buffer = Queries.getMatrixCell(
                payload.matrixId,
                payload.columnId,
                payload.rowId
        )
        val bufferPayload = BufferPayload(
                payload.matrixId,
                content = buffer)
        ActionCreator.instance.saveBuffer(bufferPayload)
    }

    @BeforeAction(action = "GET_MATRIX_AXES")
    fun getMatrixAxes(state: AppState, action: Action<MatrixAxisPayload>) {
        val payload = action.payload ?: return
        // Unlike getMatrixCell, the resulting buffer is keyed by payload.id rather than by
        // matrixId.
        val matrixCells = Queries.getAnotherMatrixAxisList(
                payload.matrixId,
                payload.axisId,
                payload.axisType
        )
        // The axis list is stored in the content field of the buffer.
        val bufferPayload = BufferPayload(
                payload.id,
                content = matrixCells)
        ActionCreator.instance.saveBuffer(bufferPayload)
    }
}
