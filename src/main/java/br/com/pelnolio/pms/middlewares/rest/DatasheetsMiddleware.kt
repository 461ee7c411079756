/*
 * Syncs datasheet records with the server when the network comes back or a datasheet sync is
 * requested, using the shared FlexibleMiddleware flow with routes built from the current
 * credentials and subproject.
 */
package br.com.pelnolio.pms.middlewares.rest

import android.content.Context

import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.BeforeActions
import com.pelnolio.pms.sync.api.pms.api.DatasheetRoutes
import com.pelnolio.pms.sync.api.pms.api.routes.RemovableRoute
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet

class DatasheetsMiddleware(context: Context)
    : FlexibleMiddleware<Datasheet>(context) {
    override fun getContentType() = "datasheet"
    /**
     * Compared with flexibleName() in FlexibleMiddleware.getRecord, so only records named
     * "datasheets" get their pictures synced by this middleware.
     */
    override fun getSyncContentType() = "datasheets"

    override fun getRoute(state: AppState): RemovableRoute<Datasheet> {
        return DatasheetRoutes(getCredentials(state), getSubproject(state))
    }

    @BeforeActions(filter = arrayOf("NETWORK_ON", "SYNC_DATASHEET"))
    fun syncDatasheets(state: AppState, action: Action<*>) {
        sync(state, state.datasheets.values)
    }
}
