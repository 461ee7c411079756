/*
 * Syncs inspections and sends pending approvals and rejections to the server. On network return or
 * an explicit sync it populates each inspection, drops pending deletions the record does not
 * allow, syncs the rest, then approves or rejects each inspection flagged for it; deleting an
 * inspection reruns the same pass. Approve and reject requests are wrapped in startAsync and
 * completeAsync under the action name, and both the success and the failure callback complete it.
 */
package br.com.pelnolio.pms.middlewares.rest

import android.content.Context

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.populator.InspectPopulator

import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterAction
import com.github.alsadex.redukt.middlewares.BeforeActions
import com.pelnolio.pms.sync.api.pms.api.InspectRoutes
import com.pelnolio.pms.sync.api.pms.api.routes.RemovableRoute
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect

class InspectsMiddleware(context: Context)
    : FlexibleMiddleware<Inspect>(context) {
    override fun getContentType() = "inspect"
    override fun getSyncContentType() = "inspections"

    override fun getRoute(state: AppState): RemovableRoute<Inspect> {
        return InspectRoutes(getCredentials(state), getSubproject(state))
    }

    @BeforeActions(filter = arrayOf("NETWORK_ON", "SYNC_INSPECTS"))
    fun syncInspects(state: AppState, action: Action<*>) {
        // The filter runs on populated inspections, so canDelete() sees what InspectPopulator
        // filled in; an inspection with pendingDestroy true and canDelete() false is left out of
        // this sync.
        val inspects = state.inspects.values.map { InspectPopulator.populate(state, it)}
                .filter { !it.pendingDestroy || (it.pendingDestroy && it.canDelete()) }
        sync(state, inspects)

        // Approvals and rejections read the records straight from the state, not the populated
        // list.
        state.inspects.values.filter { it.pendingApprove }
                .forEach { approveInspect(state, it) }

        state.inspects.values.filter { it.pendingReject }
                .forEach { rejectInspect(state, it) }
    }

    @AfterAction(action = "DELETE_RECORD")
    fun syncByDeleteInspect(state: AppState, action: Action<*>) {
        // Only an Inspect payload triggers the full inspection pass; any other payload returns
        // here.
        action.takeIf { it.payload is Inspect } ?: return
        syncInspects(state, action)
    }

    @AfterAction(action = "REJECT_INSPECT")
    fun rejectInspect(state: AppState, action: Action<*>) {
        val inspect = action.payload as Inspect
        // The record is re-read from the state and its pendingReject flag checked, so a stale
        // payload or a reject no longer pending sends no request.
        val current = state.inspects[inspect.id] ?: return
        if (!current.pendingReject) return

        rejectInspect(state, current)
    }

    private fun rejectInspect(state: AppState, inspect: Inspect) {
        val routes = InspectRoutes(getCredentials(state), getSubproject(state))
        ActionCreator.instance.startAsync("REJECT_INSPECT")
        routes.reject(inspect, {
            // The server copy carries the local uuid, tying the response to the record that was
            // rejected.
            dispatch(
                Action("REJECTED_INSPECT", it?.copy(uuid = inspect.uuid))
            )
            // REJECT_INSPECT is completed on both the success and the failure path, matching the
            // startAsync above.
            ActionCreator.instance.completeAsync("REJECT_INSPECT")
        }, {
            dispatch(
                Action("SYNC_ERROR", inspect)
            )
            ActionCreator.instance.completeAsync("REJECT_INSPECT")
        })
    }

    @AfterAction(action = "APPROVE_INSPECT")
    fun approveInspect(state: AppState, action: Action<*>) {
        val inspect = action.payload as Inspect
        // As with rejection, the current state record must still have pendingApprove set before a
        // request is made.
        val current = state.inspects[inspect.id] ?: return
        if (!current.pendingApprove) return

        approveInspect(state, current)
    }

    private fun approveInspect(state: AppState, inspect: Inspect) {
        val routes = InspectRoutes(getCredentials(state), getSubproject(state))
        ActionCreator.instance.startAsync("APPROVE_INSPECT")
        routes.approve(inspect, {
            dispatch(
                Action("APPROVED_INSPECT", it)
            )
            ActionCreator.instance.completeAsync("APPROVE_INSPECT")
        }, {
            // A failed approval reports the local inspection as SYNC_ERROR and still completes
            // APPROVE_INSPECT.
            dispatch(
                Action("SYNC_ERROR", inspect)
            )
            ActionCreator.instance.completeAsync("APPROVE_INSPECT")
        })
    }
}
