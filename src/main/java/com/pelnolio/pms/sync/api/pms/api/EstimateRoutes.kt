/*
 * Supplies the calls behind UpdateableRoute for estimates: listing, single fetch with or without a
 * filter query, and update, with no create or delete routes. The subproject here is non-nullable,
 * while the sibling route classes accept a nullable one.
 */
package com.pelnolio.pms.sync.api.pms.api

import com.pelnolio.pms.sync.api.pms.api.routes.UpdateableRoute
import com.pelnolio.pms.sync.api.pms.model.PMSResponse
import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.models.Subproject

import retrofit2.Call

/**
 * The estimate routes.
 *
 * @property credentials The credentials header value
 * @property subproject The subproject
 */
class EstimateRoutes(
    credentials: String,
    subproject: Subproject
) : UpdateableRoute<Estimate>(credentials, subproject) {

    /**
     * The update call sends only credentials, id and body, with no defaultParams.
     */
    override fun updateCall(
        id: Int,
        item: Estimate
    ): Call<String> = routes.updateEstimate(credentials, id, item)

    override fun fetchCall(query: Map<String, String>): Call<PMSResponse<Estimate>> =
        routes.getEstimates(credentials, buildFilterParams(query))

    override fun getCall(id: Int): Call<Estimate> =
        routes.getEstimate(credentials, id)

    override fun getCall(
        id: Int,
        query: Map<String, String>
    ): Call<Estimate> = routes.getEstimate(credentials, id, buildFilterParams(query))
}
