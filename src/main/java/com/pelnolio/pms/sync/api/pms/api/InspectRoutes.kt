/*
 * Provides the inspection calls that PictureRoute needs, including photo and signature uploads,
 * plus two direct actions, approve and reject, that enqueue their own requests. The overridden
 * methods only return Calls for the base class to execute. Approve and reject instead run at once
 * and report back through the caller's callbacks via handleResponse.
 */
package com.pelnolio.pms.sync.api.pms.api

import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.api.pms.api.routes.PictureRoute
import com.pelnolio.pms.sync.api.pms.model.PMSResponse
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Subproject

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call

/**
 * The inspection routes.
 *
 * @property credentials The credentials header value
 * @property subproject The subproject
 */
class InspectRoutes(
    credentials: String,
    subproject: Subproject?
) : PictureRoute<Inspect>(credentials, subproject) {

    /**
     * The picture must carry an imageableId: the !! throws a NullPointerException before any
     * request is built if it is null.
     */
    override fun uploadPhotoCall(
        picture: Picture,
        params: Map<String, String>,
        filePart: MultipartBody.Part,
        commentBody: RequestBody
    ) = routes.uploadPhoto(
            credentials,
            "inspections",
            picture.imageableId!!,
            filePart,
            commentBody,
            params,
        )

    /**
     * Signature uploads share the "inspections" path and the same non-null imageableId
     * requirement.
     */
    override fun uploadSignatureCall(
        picture: Picture,
        params: Map<String, String>,
        filePart: MultipartBody.Part,
        commentBody: RequestBody
    ) = routes.uploadSignature(
            credentials,
            "inspections",
            picture.imageableId!!,
            filePart,
            commentBody,
            params
        )

    override fun removeCall(
        item: Inspect
    ) = routes.destroyInspect(credentials, item.id, defaultParams())

    override fun createCall(
        item: Inspect
    ): Call<Inspect> = routes.createInspect(credentials, item, defaultParams())

    override fun fetchCall(query: Map<String, String>): Call<PMSResponse<Inspect>> =
        routes.getInspects(credentials, buildFilterParams(query))

    override fun getCall(id: Int): Call<Inspect> =
        routes.getInspect(credentials, id)

    override fun getCall(
        id: Int,
        query: Map<String, String>
    ): Call<Inspect> = routes.getInspect(credentials, id, buildFilterParams(query))

    override fun updateCall(
        id: Int,
        item: Inspect
    ): Call<String> = routes.updateInspect(credentials, id, item, defaultParams())

    /**
     * Approves an inspection.
     *
     * @property item The inspection
     * @property success The success callback
     * @property error The error callback
     */
    fun approve(
        item: Inspect,
        success: (Inspect) -> Unit,
        error: (HttpNotification) -> Unit
    ) {
        // An inspection marked with a sync error is skipped silently: neither success nor error is
        // called, so a caller waiting on a callback gets nothing.
        if (item.syncError) {
            return
        }

        // The parsed inspection is handed to success only when the body is non-null;
        // handleResponse is also given error so it can report failures.
        routes.approveInspect(credentials, item.id, defaultParams()).enqueue(
            handleResponse(error) { it?.let(success) }
        )
    }

    /**
     * Rejects an inspection.
     *
     * @property item The inspection
     * @property success The success callback
     * @property error The error callback
     */
    fun reject(
        item: Inspect,
        success: (Inspect) -> Unit,
        error: (HttpNotification) -> Unit
    ) {
        // Same guard as approve: an inspection with a sync error produces no request and no
        // callback.
        if (item.syncError) {
            return
        }

        routes.rejectInspect(credentials, item.id, defaultParams()).enqueue(
            handleResponse(error) { it?.let(success) }
        )
    }

}
