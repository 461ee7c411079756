package com.pelnolio.pms.sync.api.pms.api

import com.pelnolio.pms.sync.api.pms.api.routes.ReadableListRoute
import com.pelnolio.pms.sync.api.pms.model.PMSResponse
import com.pelnolio.pms.sync.models.LookupFieldValue
import com.pelnolio.pms.sync.models.Subproject

import retrofit2.Call

/**
 * The lookup field value routes.
 *
 * @property credentials The credentials header value
 * @property subproject The subproject
 */
class LookupFieldValueRoutes(
    credentials: String,
    subproject: Subproject?
) : ReadableListRoute<LookupFieldValue>(credentials, subproject) {

    /**
     * The query goes to the server unchanged rather than through buildFilterParams, and id is
     * passed separately from it.
     */
    override fun fetchCall(
        query: Map<String, String>,
        id: Int
    ): Call<PMSResponse<LookupFieldValue>> =
        routes.getLookupFieldValues(credentials, id, query)

}
