/*
 * Runs schedule filter queries against ObjectBox storage after the matching actions have passed
 * through the store. Each handler reads its filter from AppState, not from the action payload, and
 * returns without dispatching when that state field is null. The query result is wrapped in a
 * SchedulePayload together with the entity key and the triggering action's name, then sent back
 * through scheduleResult.
 */
package br.com.pelnolio.pms.middlewares.rest.storage

import br.com.pelnolio.pms.actions.ActionCreator
import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterAction
import com.github.alsadex.redukt.middlewares.BaseAnnotatedMiddleware
import com.pelnolio.pms.sync.api.pms.model.SyncConstants
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.payloads.ScheduleAllResponsiblesFilter
import com.pelnolio.pms.sync.models.payloads.ScheduleFilter
import com.pelnolio.pms.sync.models.payloads.SchedulePayload
import com.pelnolio.pms.sync.storage.objectbox.Queries

class ScheduleFilterStorageMiddleware : BaseAnnotatedMiddleware<AppState>() {

    @AfterAction(action = "FILTER_BY_SCHEDULE")
    fun filterRequests(state: AppState, action: Action<ScheduleFilter>) {
        // This relies on the reducer having already stored the filter in state, because the
        // handler runs after the action.
        val scheduleFilter = state.scheduleFilter ?: return

        // The filter name is converted to an entity class, which decides what
        // Queries.filterRequests searches.
        val clazz = SyncConstants.converter(scheduleFilter.name)

        val payload = SchedulePayload(
                Queries.filterRequests(clazz, scheduleFilter),
                "requests",
                action.name
        )

        ActionCreator.instance.scheduleResult(payload)
    }

    @AfterAction(action = "FILTER_BY_SCHEDULE_ALL_RESPONSIBLES")
    fun filterRequestsByAllResponsibles(state: AppState, action: Action<ScheduleAllResponsiblesFilter>) {
        // This handler reads its own state field, separate from scheduleFilter, so the two request
        // filters never overwrite each other.
        val scheduleAllResponsiblesFilter = state.scheduleAllResponsiblesFilter ?: return

        val clazz = SyncConstants.converter(scheduleAllResponsiblesFilter.name)

        val payload = SchedulePayload(
            Queries.filterRequestsAllResponsibles(clazz, scheduleAllResponsiblesFilter),
            "requests",
            action.name
        )

        ActionCreator.instance.scheduleResult(payload)
    }

    @AfterAction(action = "FILTER_INSPECTS_BY_SCHEDULE")
    fun filterInspections(state: AppState, action: Action<ScheduleFilter>) {
        // Inspections skip the class conversion: filterInspects takes the filter alone.
        val scheduleFilter = state.scheduleFilter ?: return


        val payload = SchedulePayload(
                Queries.filterInspects(scheduleFilter),
                "inspections",
                action.name
        )

        ActionCreator.instance.scheduleResult(payload)
    }

}
