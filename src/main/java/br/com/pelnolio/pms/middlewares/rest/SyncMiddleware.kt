/*
 * Polls the server for which data routes have news, downloads those routes, stores them and
 * refreshes the app state. A polling action goes through requestPolling, which keeps only the
 * routes reporting news and hands them to ActionCreator.batch. The REQUEST_BATCH handler then
 * downloads each route; receiveBatch deletes inactive records, saves the rest and requests a
 * REFRESH_APP_STATE. After that refresh, eav_columns content leads to a lookup-values fetch for
 * each lookup-type column. startAsync and completeAsync bracket each request, keyed by action name
 * or polling type.
 */
package br.com.pelnolio.pms.middlewares.rest

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.middlewares.rest.base.SignedInRestMiddleware
import br.com.pelnolio.pms.middlewares.rest.polls.PollRoutesFactory
import br.com.pelnolio.pms.models.payloads.BatchPayload
import br.com.pelnolio.pms.models.payloads.RefreshStatePayload
import br.com.pelnolio.pms.models.populator.EavColumnPopulator
import br.com.pelnolio.pms.utils.BatchHelper

import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterAction
import com.github.alsadex.redukt.middlewares.BeforeAction
import com.github.alsadex.redukt.middlewares.BeforeActions
import com.pelnolio.pms.sync.api.pms.api.SyncRoutes
import com.pelnolio.pms.sync.api.pms.model.BatchContent
import com.pelnolio.pms.sync.api.pms.model.PollRoutes
import com.pelnolio.pms.sync.api.pms.model.SyncConstants
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.Poll
import com.pelnolio.pms.sync.storage.objectbox.ObjectBox

class SyncMiddleware(context: Context) : SignedInRestMiddleware(context) {

  @BeforeActions(filter = ["SYNC_ALL", "REQUEST_POLLING"])
  fun requestPolling(state: AppState, action: Action<*>) {
    ActionCreator.getInstance().startAsync(action.name)
    // A null or non-string payload, such as a plain SYNC_ALL, falls back to polling everything.
    val pollingType = action.payload as? String ?: "POLLING_ALL"
    val routes = SyncRoutes(getCredentials(state), getSubproject(state))
    val pollRoutes = PollRoutesFactory.getPollRoutes(state, pollingType)
    routes.polling(pollRoutes,
        {
          parsePollingResult(pollingType, pollRoutes, it)
          // Both callbacks close the async marker, so it is released whether polling succeeds or
          // fails.
          ActionCreator.getInstance().completeAsync(action.name)
        },
        {
          dispatch(Action("REQUEST_FAILED", it))
          ActionCreator.getInstance().completeAsync(action.name)
        }
    )
  }

  private fun parsePollingResult(pollingType: String, pollRoutes: PollRoutes, polls: List<Poll>) {
    // If two polls share a name, associateBy keeps the last one.
    val map = polls.associateBy({ it.name }, { it })
    // For example, a route whose poll reports news 3 is kept, while news 0 or no poll of that name
    // counts as 0 and the route is dropped.
    val routes = PollRoutes()
    // only routes whose poll reports news are fetched
    routes.addAll(pollRoutes.filter { map[it.name]?.news ?: 0 > 0 })
    ActionCreator.getInstance().batch(pollingType, routes)
  }

  @BeforeAction(action = "REQUEST_BATCH")
  fun batch(state: AppState, action: Action<*>) {
    // The payload must be a BatchPayload; any other type makes this cast throw.
    val pollingType = (action.payload as BatchPayload).pollingType
    val pollRoutes = (action.payload as BatchPayload).pollRoutes
    // An empty route list sends no request.
    if (pollRoutes.isEmpty()) {
      ActionCreator.getInstance().completeAsync("")
      return
    }
    ActionCreator.getInstance().startAsync(pollingType)
    // The first callback runs per downloaded content; the other two both close the marker started
    // just above.
    SyncRoutes(getCredentials(state), getSubproject(state)).batch(pollRoutes,
        { batchContent: BatchContent<*> ->
          dispatchReceived(state, batchContent)
        },
        { ActionCreator.getInstance().completeAsync(pollingType) },
        { ActionCreator.getInstance().completeAsync(pollingType) })
  }

  private fun <T> dispatchReceived(state: AppState, batchContent: BatchContent<T>) {
    // Content is saved and the state refresh requested before nested lookups are fetched; they
    // are fetched once that refresh, and the refreshes queued before it, are in the state.
    receiveBatch(state, batchContent)
  }

  @AfterAction(action = "REFRESH_APP_STATE")
  fun refreshed(state: AppState, action: Action<*>) {
    // Refreshes without a RefreshStatePayload are ignored.
    val payload = action.payload as? RefreshStatePayload<*> ?: return
    fetchNestedLookups(payload.name, payload.content.values.toList())
  }

  private fun <T> receiveBatch(state: AppState, batchContent: BatchContent<T>) {
    // The batch name selects the entity class the content is stored as.
    val converter = SyncConstants.converter(batchContent.name) as Class<T>
    // Inactive records are removed before the active content is saved.
    ObjectBox.removeAll(batchContent.inactives, converter)
    BatchHelper.saveContent(converter, state, batchContent,
        { map, syncDate ->
          ActionCreator.getInstance().refreshState(
              RefreshStatePayload(batchContent.name, map, syncDate, batchContent.inactives))
        }
    )
  }

  private fun <T> fetchNestedLookups(name: String, data: List<T>) {
    if (name == "eav_columns") {
      fetchNeededLookupValues(data.filterIsInstance<EavColumn>())
    }
  }

  private fun fetchNeededLookupValues(columns: List<EavColumn>) {
    // The store's state is read at call time, after the refresh, rather than taken from a handler
    // argument.
    val state = DpmsApplication.redukt.state
    // Each column is populated to resolve its type, and a fetch is requested by id only for
    // "lookup" columns.
    columns.filter { EavColumnPopulator.populate(state, it).columnTypeDescription == "lookup" }
        .forEach { ActionCreator.getInstance().fetchLookupFieldsValue(it.id) }
  }

}
