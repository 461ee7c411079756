/*
 * Turns inspection approval, rejection and inspected-field assignment actions into new AppState
 * values. Each handler looks up the stored inspect by the payload's id, returns the state
 * unchanged when it is absent, and writes a modified copy back through
 * InspectReducerHelper.setInspect. Approval and rejection take two actions each: APPROVE_INSPECT
 * or REJECT_INSPECT sets the status looked up by name and raises a pending flag. APPROVED_INSPECT
 * or REJECTED_INSPECT then copies the status and updatedAt from the payload and clears that
 * pending flag and syncError.
 */
package br.com.pelnolio.pms.reducers.sync

import br.com.pelnolio.pms.models.payloads.InspectedFieldsPayload
import br.com.pelnolio.pms.reducers.helpers.InspectReducerHelper
import br.com.pelnolio.pms.reducers.helpers.MergePicturesHelper

import com.github.alsadex.redukt.actions.Reduce
import com.github.alsadex.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect

class InspectReducer : BaseAnnotatedReducer<AppState>() {
    @Reduce(action = "APPROVE_INSPECT")
    fun approveInspectSetToPending(state: AppState, payload: Inspect): AppState {
        val inspect = state.inspects[payload.id] ?: return state

        // The inner return leaves the whole function from inside the inline let, so the elvis
        // fallback is used only when no "approved" status is found, and the state is then kept as
        // is.
        return state.getInspectStatus("approved")?.let { status ->
            val inspectClone = inspect.copy(inspectStatusId = status.id, pendingApprove = true)

            return InspectReducerHelper.setInspect(state, inspectClone)
        } ?: state
    }

    @Reduce(action = "APPROVED_INSPECT")
    fun approvedInspect(state: AppState, approvedInspect: Inspect): AppState {
        val inspect = state.inspects[approvedInspect.id] ?: return state

        // The status comes from the payload rather than from a lookup by name, so it replaces
        // whatever APPROVE_INSPECT set locally.
        val inspectClone = inspect.copy(inspectStatusId = approvedInspect.inspectStatusId, updatedAt = approvedInspect.updatedAt, pendingApprove = false, syncError = false)

        return InspectReducerHelper.setInspect(state, inspectClone)
    }

    @Reduce(action = "REJECT_INSPECT")
    fun rejectInspectSetToPending(state: AppState, payload: Inspect): AppState {
        val inspect = state.inspects[payload.id] ?: return state

        // Same shape as the approve path: an unknown "rejected" status leaves the state untouched.
        return state.getInspectStatus("rejected")?.let { status ->
            val inspectClone = inspect.copy(inspectStatusId = status.id, pendingReject = true)

            return InspectReducerHelper.setInspect(state, inspectClone)
        } ?: state
    }

    @Reduce(action = "REJECTED_INSPECT")
    fun rejectedInspect(state: AppState, rejectedInspect: Inspect): AppState {
        val inspect = state.inspects[rejectedInspect.id] ?: return state

        val inspectClone = inspect.copy(inspectStatusId = rejectedInspect.inspectStatusId, updatedAt = rejectedInspect.updatedAt, pendingReject = false, syncError = false)

        return InspectReducerHelper.setInspect(state, inspectClone)
    }

    @Reduce(action = "ASSIGN_INSPECTED_FIELDS")
    fun assignInspectedFields(state: AppState, payload: InspectedFieldsPayload): AppState {
        val inspect = state.inspects[payload.inspectionId] ?: return state

        // Inspected fields change only while isCreated() holds for the stored inspect; any other
        // inspect is left as it is.
        if (!inspect.isCreated()) {
            return state
        }

        // "Scope" and "Progress" need a non-null inspectedId, and with a null id the inspect is
        // kept unchanged. "Request" always sets the type. Any other type string keeps the inspect.
        val inspectClone = when (payload.inspectedType) {
            "Scope" -> {
                payload.inspectedId?.let { id ->
                    inspect.copy(
                        inspectedId = payload.inspectedId,
                        inspectedType = "Scope"
                    )
                } ?: inspect
            }
            "Request" -> {
                // clears any previously assigned inspected id
                inspect.copy(
                    inspectedId = null,
                    inspectedType = "Request"
                )
            }
            "Progress" -> {
                payload.inspectedId?.let { id ->
                    inspect.copy(
                        inspectedId = payload.inspectedId,
                        inspectedType = "Progress"
                    )
                } ?: inspect
            }
            else -> {
                inspect
            }
        }

        // Compared with equals, so when no branch produced a different inspect the original state
        // object is returned.
        return if (inspectClone != inspect) {
            // Pictures from the current state are merged into the copy before it is stored, and
            // the result is cast back to Inspect.
            InspectReducerHelper.setInspect(state, MergePicturesHelper.merge(inspectClone, state) as Inspect)
        } else {
            state
        }
    }
}
