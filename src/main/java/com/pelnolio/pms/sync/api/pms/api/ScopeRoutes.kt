/*
 * Supplies the Retrofit calls for Scope records: photo and signature uploads under the "scopes"
 * resource, plus create, update, remove, list and single lookups on the inherited routes client.
 * Each method only builds and returns a Call with the credentials attached, and none of them
 * enqueues or executes it. Unlike the progress route classes, there is no cancel or done request.
 */
package com.pelnolio.pms.sync.api.pms.api

import com.pelnolio.pms.sync.api.pms.api.routes.PictureRoute
import com.pelnolio.pms.sync.api.pms.model.PMSResponse
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.Subproject
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call

class ScopeRoutes(
    credentials: String,
    subproject: Subproject?
) : PictureRoute<Scope>(credentials, subproject) {

    /**
     * picture.imageableId names the owning record for the upload and must be non-null, or the !!
     * throws.
     */
    override fun uploadPhotoCall(picture: Picture, params: Map<String, String>, filePart: MultipartBody.Part, commentBody: RequestBody): Call<Picture> {
        return routes.uploadPhoto(credentials, "scopes", picture.imageableId!!, filePart, commentBody, params)
    }

    override fun uploadSignatureCall(picture: Picture, params: Map<String, String>, filePart: MultipartBody.Part, commentBody: RequestBody): Call<Picture> {
        return routes.uploadSignature(credentials, "scopes", picture.imageableId!!, filePart, commentBody, params)
    }

    override fun removeCall(item: Scope): Call<String> {
        return routes.destroyScope(credentials, item.id, defaultParams())
    }

    override fun createCall(item: Scope): Call<Scope> {
        return routes.createScope(credentials, item, defaultParams())
    }

    override fun fetchCall(query: Map<String, String>): Call<PMSResponse<Scope>> {
        return routes.getScopes(credentials, buildFilterParams(query))
    }

    override fun getCall(id: Int): Call<Scope> {
        return routes.getScope(credentials, id)
    }

    /**
     * The filtered lookup converts the query map through buildFilterParams(), while the
     * single-argument getCall sends no parameters.
     */
    override fun getCall(id: Int, query: Map<String, String>): Call<Scope> {
        return routes.getScope(credentials, id, buildFilterParams(query))
    }

    override fun updateCall(id: Int, item: Scope): Call<String> {
        return routes.updateScope(credentials, id, item, defaultParams())
    }

}
