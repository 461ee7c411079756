/*
 * Turns ProgressServiceHistory operations into Retrofit Call objects on the inherited routes
 * client without executing them. Every call carries the credentials string. Remove, create and
 * update also carry defaultParams(), while the list and filtered single lookups translate the
 * caller's query map with buildFilterParams().
 */
package com.pelnolio.pms.sync.api.pms.api

import com.pelnolio.pms.sync.api.pms.api.routes.RemovableRoute
import com.pelnolio.pms.sync.api.pms.model.PMSResponse
import com.pelnolio.pms.sync.models.ProgressServiceHistory
import com.pelnolio.pms.sync.models.Subproject
import retrofit2.Call

class ProgressServiceHistoryRoutes(
    credentials: String,
    subproject: Subproject?
) : RemovableRoute<ProgressServiceHistory>(credentials, subproject) {

    override fun removeCall(item: ProgressServiceHistory): Call<String> {
        return routes.destroyProgressServiceHistory(credentials, item.id, defaultParams())
    }

    override fun createCall(item: ProgressServiceHistory): Call<ProgressServiceHistory> {
        return routes.createProgressServiceHistory(credentials, item, defaultParams())
    }

    override fun updateCall(id: Int, item: ProgressServiceHistory): Call<String> {
        return routes.updateProgressServiceHistory(credentials, id, item, defaultParams())
    }

    /**
     * The list request returns records wrapped in a PMSResponse, unlike the single-item getCall
     * variants.
     */
    override fun fetchCall(query: Map<String, String>): Call<PMSResponse<ProgressServiceHistory>> {
        return routes.getProgressServicesHistory(credentials, buildFilterParams(query))
    }

    /**
     * The lookup by id alone attaches no extra parameters.
     */
    override fun getCall(id: Int): Call<ProgressServiceHistory> {
        return routes.getProgressServiceHistory(credentials, id)
    }

    override fun getCall(id: Int, query: Map<String, String>): Call<ProgressServiceHistory> {
        return routes.getProgressServiceHistory(credentials, id, buildFilterParams(query))
    }

}
