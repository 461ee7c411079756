/*
 * Reduces the actions that concern the app itself: loading the saved state, login and sign-out,
 * notifications, network status, the selected subproject, merging sync batches into content maps,
 * and tracking running async actions. Each method returns a new AppState, built with copy, with
 * setContent or as a fresh AppState. Network status is treated as live: both loading a saved state
 * and signing out carry the current hasNetwork over.
 */
package br.com.pelnolio.pms.reducers

import br.com.pelnolio.pms.models.payloads.RefreshStatePayload
import br.com.pelnolio.pms.reducers.helpers.ReducerHelper
import br.com.pelnolio.pms.utils.BatchHelper
import com.github.alsadex.redukt.actions.Reduce
import com.github.alsadex.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.api.pms.model.SyncConstants
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.User
import com.pelnolio.pms.sync.models.Version
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.models.payloads.SyncStatusPayload
import java.util.Date

/**
 * The reducers of the app's own state: start, session, network and sync.
 */
class AppStateReducer : BaseAnnotatedReducer<AppState>() {

    /**
     * The loaded state replaces everything except hasNetwork, which keeps the current value
     * because the saved one may describe an older connection; stateStarted is raised at the same
     * time.
     */
    @Reduce(action = "APP_STATE_LOADED")
    fun appStateLoaded(state: AppState, payload: AppState): AppState =
            payload.copy(stateStarted = true, hasNetwork = state.hasNetwork)

    /**
     * The payload is ignored; only the authenticating flag is raised, and success or failure
     * clears it.
     */
    @Reduce(action = "REQUEST_LOGIN")
    fun requestLogin(state: AppState, payload: Any?): AppState = state.copy(authenticating = true)

    @Reduce(action = "LOGIN_SUCCESS")
    fun loginSuccess(state: AppState, payload: User): AppState =
            state.copy(user = payload, signedIn = true, authenticating = false)

    /**
     * Failure both drops the authenticating flag and adds the server's notification through
     * ReducerHelper.
     */
    @Reduce(action = "LOGIN_FAILED")
    fun loginFailed(state: AppState, payload: HttpNotification): AppState =
            ReducerHelper.addNotification(state.copy(authenticating = false), payload)

    /**
     * Unlike loginFailed, this leaves authenticating as it is and only adds the notification.
     */
    @Reduce(action = "REQUEST_FAILED")
    fun requestFailed(state: AppState, payload: HttpNotification): AppState =
            ReducerHelper.addNotification(state, payload)

    @Reduce(action = "CLEAR_NOTIFICATIONS")
    fun clearNotifications(state: AppState, payload: Any?): AppState = state.copy(notifications = listOf())

    @Reduce(action = "NETWORK_CHECKED")
    fun networkChecked(state: AppState, payload: Boolean): AppState = state.copy(hasNetwork = payload)

    @Reduce(action = "NETWORK_ON")
    fun networkOn(state: AppState, payload: Any?): AppState = state.copy(hasNetwork = true)

    @Reduce(action = "NETWORK_OFF")
    fun networkOff(state: AppState, payload: Any?): AppState = state.copy(hasNetwork = false)

    /**
     * The user now works in this subproject. Its content is downloaded anew: the content tables
     * were wiped before this reducer, so their maps and sync dates start over.
     */
    @Reduce(action = "SELECT_SUBPROJECT")
    fun selectSubproject(state: AppState, payload: Int): AppState {
        // Only the projects and subprojects sync dates survive the switch: {projects: d1, scopes:
        // d2} becomes {projects: d1}, so scopes has no date left to sync from.
        val kept = listOf(SyncConstants.PROJECTS, SyncConstants.SUBPROJECTS)
        var newState = state.copy(
                user = state.user?.copy(selectedSubproject = payload, subprojectId = payload),
                lastSyncDates = state.lastSyncDates.filterKeys { it in kept }
        )
        // Every other key in SyncConstants.ALL gets an empty map, so no record of the former
        // subproject stays in memory.
        SyncConstants.ALL.filter { it !in kept }.forEach { newState = newState.setContent(it, mapOf<Int, Any>()) }
        return newState
    }

    /**
     * A fresh AppState drops the user, the content and the sign-in; only stateStarted, hasNetwork
     * and lastUpdateNotice carry over.
     */
    @Reduce(action = "SIGN_OUT")
    fun signOut(state: AppState, payload: Any?): AppState =
            AppState(stateStarted = true, hasNetwork = state.hasNetwork, lastUpdateNotice = state.lastUpdateNotice)

    /**
     * A batch from the server: its records join the named map, local dirty ones kept, inactive
     * ones removed, and the route's last sync date moves on.
     */
    @Reduce(action = "REFRESH_APP_STATE")
    fun refreshAppState(state: AppState, payload: RefreshStatePayload<*>): AppState {
        // A name with no map in the state leaves both the state and its sync date unchanged.
        val current = state.getMap<Any>(payload.name) ?: return state
        val inactiveIds = payload.inactives.map { it.id }.toSet()
        // Lookup fields are merged by plain map addition: a batch entry replaces the local one
        // with the same key, with no dirty check.
        val merged = if (payload.name == SyncConstants.LOOKUP_FIELDS) {
            state.setContent(payload.name, current + payload.content)
        } else {
            @Suppress("UNCHECKED_CAST")
            BatchHelper.reduce(current as Map<Int, Model>, payload.content.values.filterIsInstance<Model>()) {
                state.setContent(payload.name, it)
            }
        }
        // Inactive ids are removed after the merge, so a record sent both as content and as
        // inactive ends up removed: content {1, 2} with inactives {2} leaves only 1. The sync
        // dates are computed from the state as it was before the merge.
        return merged.setContent(payload.name, merged.getMap<Any>(payload.name)!!.filterKeys { it !in inactiveIds })
                .copy(lastSyncDates = BatchHelper.syncDates(state, payload.syncDate, payload.name))
    }

    @Reduce(action = "ASYNC_STARTED")
    fun asyncStarted(state: AppState, payload: String): AppState = state.copy(asyncActions = state.asyncActions + payload)

    @Reduce(action = "ASYNC_COMPLETED")
    fun asyncCompleted(state: AppState, payload: String): AppState {
        // The completion time is stamped only when this call empties a list that was not empty.
        // With {A, B}, completing A changes no date and completing B then stamps now. Completing
        // any name on an already empty list stamps nothing.
        val asyncActions = state.asyncActions - payload
        return state.copy(
                asyncActions = asyncActions,
                lastCompleteSyncDate = if (asyncActions.isEmpty() && state.asyncActions.isNotEmpty()) Date() else state.lastCompleteSyncDate
        )
    }

    @Reduce(action = "SAVE_SYNC_STATUS")
    fun saveSyncStatus(state: AppState, payload: SyncStatusPayload): AppState =
            state.copy(syncErrors = payload.syncErrors, dirties = payload.dirties, discarded = payload.discarded)

    @Reduce(action = "VERIFIED_APP_VERSION")
    fun verifiedAppVersion(state: AppState, payload: Version): AppState = state.copy(minAppVersion = payload)

    @Reduce(action = "SAVE_DATE_LAST_UPDATE_NOTICE")
    fun saveDateLastUpdateNotice(state: AppState, payload: Date): AppState = state.copy(lastUpdateNotice = payload)
}
