/*
 * Syncs estimate services through the shared FlexibleMiddleware flow when the network comes back
 * or an estimate-service sync is requested, with routes built from the current credentials and
 * subproject.
 */
package br.com.pelnolio.pms.middlewares.rest

import android.content.Context

import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.BeforeActions
import com.pelnolio.pms.sync.api.pms.api.EstimateServiceRoutes
import com.pelnolio.pms.sync.api.pms.api.routes.RemovableRoute
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EstimateService

class EstimateServicesMiddleware(context: Context)
    : FlexibleMiddleware<EstimateService>(context) {
    override fun getContentType() = "estimate_service"
    override fun getSyncContentType() = "estimate_services"

    override fun getRoute(state: AppState): RemovableRoute<EstimateService> {
        return EstimateServiceRoutes(getCredentials(state), getSubproject(state))
    }

    @BeforeActions(filter = arrayOf("NETWORK_ON", "SYNC_ESTIMATE_SERVICES"))
    fun syncEstimateServices(state: AppState, action: Action<*>) {
        // Only services with a positive scopeId are passed to sync; a service with scopeId 0 or
        // below is skipped by this pass.
        sync(state, state.estimateServices.values.filter { it.scopeId > 0 })
    }
}
