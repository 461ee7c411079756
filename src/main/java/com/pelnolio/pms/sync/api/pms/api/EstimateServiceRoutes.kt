/*
 * Wires estimate services into RemovableRoute, giving the base class a Call for listing, fetching,
 * creating, updating and deleting. Nothing is enqueued here; each method returns an unexecuted
 * Call that the inherited logic runs and interprets.
 */
package com.pelnolio.pms.sync.api.pms.api

import com.pelnolio.pms.sync.api.pms.api.routes.RemovableRoute
import com.pelnolio.pms.sync.api.pms.model.PMSResponse
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.Subproject

import retrofit2.Call

/**
 * The estimate service routes.
 *
 * @property credentials The credentials header value
 * @property subproject The subproject
 */
class EstimateServiceRoutes(
    credentials: String,
    subproject: Subproject?
) : RemovableRoute<EstimateService>(credentials, subproject) {

    /**
     * Deletion is addressed by the item's id alone; the rest of the item is not sent.
     */
    override fun removeCall(
        item: EstimateService
    ) = routes.destroyEstimateService(credentials, item.id, defaultParams())

    override fun createCall(
        item: EstimateService
    ): Call<EstimateService> {
        return routes.createEstimateService(credentials, item, defaultParams())
    }

    /**
     * Update takes the id separately from the body, so the path id comes from the caller rather
     * than from item.id.
     */
    override fun updateCall(
        id: Int,
        item: EstimateService
    ): Call<String> {
        return routes.updateEstimateService(credentials, id, item, defaultParams())
    }

    override fun fetchCall(query: Map<String, String>): Call<PMSResponse<EstimateService>> =
        routes.getEstimateServices(credentials, buildFilterParams(query))

    override fun getCall(id: Int): Call<EstimateService> =
        routes.getEstimateService(credentials, id)

    override fun getCall(
        id: Int,
        query: Map<String, String>
    ): Call<EstimateService> = routes.getEstimateService(credentials, id, buildFilterParams(query))

}
