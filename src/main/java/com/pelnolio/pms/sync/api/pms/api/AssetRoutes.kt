/*
 * Binds asset reads to concrete HTTP calls: the inherited ReadableRoute logic asks for a Call and
 * these overrides build one from the routes object, using the credentials and subproject held by
 * the base class.
 */
package com.pelnolio.pms.sync.api.pms.api

import com.pelnolio.pms.sync.api.pms.api.routes.ReadableRoute
import com.pelnolio.pms.sync.api.pms.model.PMSResponse
import com.pelnolio.pms.sync.models.Asset
import com.pelnolio.pms.sync.models.Subproject

import retrofit2.Call

/**
 * The asset routes.
 *
 * @property credentials The credentials header value
 * @property subproject The subproject
 */
class AssetRoutes(
    credentials: String,
    subproject: Subproject?
) : ReadableRoute<Asset>(credentials, subproject) {

    override fun fetchCall(query: Map<String, String>): Call<PMSResponse<Asset>> =
        routes.getAssets(credentials, buildFilterParams(query))

    override fun getCall(id: Int): Call<Asset> =
        routes.getAsset(credentials, id)

    /**
     * The query map goes through buildFilterParams here, while the id-only overload above sends no
     * filter parameters.
     */
    override fun getCall(
        id: Int,
        query: Map<String, String>
    ): Call<Asset> = routes.getAsset(credentials, id, buildFilterParams(query))

}
