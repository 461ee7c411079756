/*
 * Records New Relic breadcrumbs for login, logout and sync events, each tagged through
 * defaultParams with the current user's email and subproject description taken from the given
 * AppState.
 */
package br.com.pelnolio.pms.utils

import com.pelnolio.pms.sync.models.AppState
import com.newrelic.agent.android.NewRelic

object AnswersUtils {
    fun login(state: AppState) {
        NewRelic.recordBreadcrumb("Login", defaultParams(state))
    }

    fun logout(state: AppState) {
        NewRelic.recordBreadcrumb("Logout", defaultParams(state))
    }

    fun sync(state: AppState, intervalMs: Long) {
        // Interval is reported in minutes
        val elapsed = intervalMs / 60000
        // Integer division truncates, so an interval of 90000 ms is reported as 1; the extra pair
        // is added to the shared default map.
        NewRelic.recordBreadcrumb("Sync auto", defaultParams(state) + ("interval" to elapsed))
    }

    fun syncIdle(state: AppState, elapsed: Long) {
        NewRelic.recordBreadcrumb("Sync idle", defaultParams(state) + ("elapsed" to elapsed))
    }

    fun syncByMenu(state: AppState) {
        NewRelic.recordBreadcrumb("Sync by menu", defaultParams(state))
    }

    private fun defaultParams(state: AppState): Map<String, Any> {
        val email = state.user?.email ?: "unknown"
        // With no user the lookup falls back to key 0; a missing user, subproject or description
        // gives "unknown".
        val subproject = state.subprojects[state.user?.subprojectId ?: 0]?.description ?: "unknown"
        return mapOf("user" to email, "subproject" to subproject)
    }
}
