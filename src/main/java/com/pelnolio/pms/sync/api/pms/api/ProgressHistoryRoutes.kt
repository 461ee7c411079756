/*
 * Maps create, update, remove, list and single-item requests for ProgressHistory records onto the
 * matching call of the inherited routes client, with the credentials string on every request.
 * These methods only build and return Call objects and never execute them. Write calls add
 * defaultParams(), while the list and filtered lookups convert the caller's query map with
 * buildFilterParams().
 */
package com.pelnolio.pms.sync.api.pms.api

import com.pelnolio.pms.sync.api.pms.api.routes.RemovableRoute
import com.pelnolio.pms.sync.api.pms.model.PMSResponse
import com.pelnolio.pms.sync.models.ProgressHistory
import com.pelnolio.pms.sync.models.Subproject
import retrofit2.Call

class ProgressHistoryRoutes(
    credentials: String,
    subproject: Subproject?
) : RemovableRoute<ProgressHistory>(credentials, subproject) {

    override fun removeCall(item: ProgressHistory): Call<String> {
        return routes.destroyProgressHistory(credentials, item.id, defaultParams())
    }

    override fun createCall(item: ProgressHistory): Call<ProgressHistory> {
        return routes.createProgressHistory(credentials, item, defaultParams())
    }

    override fun updateCall(id: Int, item: ProgressHistory): Call<String> {
        return routes.updateProgressHistory(credentials, id, item, defaultParams())
    }

    override fun fetchCall(query: Map<String, String>): Call<PMSResponse<ProgressHistory>> {
        return routes.getProgressHistory(credentials, buildFilterParams(query))
    }

    /**
     * The plain lookup by id sends only credentials and id, with neither default nor filter
     * params.
     */
    override fun getCall(id: Int): Call<ProgressHistory> {
        return routes.getProgressHistory(credentials, id)
    }

    override fun getCall(id: Int, query: Map<String, String>): Call<ProgressHistory> {
        return routes.getProgressHistory(credentials, id, buildFilterParams(query))
    }

}
