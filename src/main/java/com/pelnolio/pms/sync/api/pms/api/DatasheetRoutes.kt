/*
 * Maps the datasheet operations that PictureRoute drives onto calls from the inherited routes
 * object: listing, single fetch, create, update, delete, and photo or signature upload. Each
 * override only builds a Call; the base class decides when to enqueue it and how to handle the
 * answer.
 */
package com.pelnolio.pms.sync.api.pms.api

import com.pelnolio.pms.sync.api.pms.api.routes.PictureRoute
import com.pelnolio.pms.sync.api.pms.model.PMSResponse
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Subproject

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call

/**
 * The datasheet routes.
 *
 * @property credentials The credentials header value
 * @property subproject The subproject
 */
class DatasheetRoutes(
    credentials: String,
    subproject: Subproject?
) : PictureRoute<Datasheet>(credentials, subproject) {

    /**
     * Uploads under the "datasheets" resource path, keyed by the picture's imageableId; a null
     * imageableId is sent as 0 rather than failing here.
     */
    override fun uploadPhotoCall(
        picture: Picture,
        params: Map<String, String>,
        filePart: MultipartBody.Part,
        commentBody: RequestBody
    ) = routes.uploadPhoto(
            credentials,
            "datasheets",
            picture.imageableId ?: 0,
            filePart,
            commentBody,
            params,
        )

    /**
     * Uses the same addressing as the photo upload, but through the signature endpoint.
     */
    override fun uploadSignatureCall(
        picture: Picture,
        params: Map<String, String>,
        filePart: MultipartBody.Part,
        commentBody: RequestBody
    ) = routes.uploadSignature(
        credentials,
        "datasheets",
        picture.imageableId ?: 0,
        filePart,
        commentBody,
        params
    )

    /**
     * Mutating calls append defaultParams(), whereas reads build their parameters from the
     * caller's query with buildFilterParams.
     */
    override fun removeCall(
        item: Datasheet
    ) = routes.destroyDatasheet(credentials, item.id, defaultParams())

    override fun createCall(
        item: Datasheet
    ): Call<Datasheet> = routes.createDatasheet(credentials, item, defaultParams())

    override fun updateCall(
        id: Int,
        item: Datasheet
    ): Call<String> = routes.updateDatasheet(credentials, id, item, defaultParams())

    override fun fetchCall(query: Map<String, String>): Call<PMSResponse<Datasheet>> =
        routes.getDatasheets(credentials, buildFilterParams(query))

    override fun getCall(id: Int): Call<Datasheet> =
        routes.getDatasheet(credentials, id)

    override fun getCall(
        id: Int,
        query: Map<String, String>
    ): Call<Datasheet> = routes.getDatasheet(credentials, id, buildFilterParams(query))

}
