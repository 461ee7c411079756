/*
 * Builds Retrofit calls for ProgressService records and for photo and signature uploads under the
 * "progress_services" resource, and adds two requests that it runs itself. cancel and done both
 * enqueue asynchronously after a local guard: cancel requires pendingCancel, and done is skipped
 * when the item has syncError. Results reach callers only through the lambdas they pass, never as
 * a return value.
 */
package com.pelnolio.pms.sync.api.pms.api

import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.commons.error.TypeOfNotification
import com.pelnolio.pms.sync.api.pms.api.routes.PictureRoute
import com.pelnolio.pms.sync.api.pms.model.PMSResponse
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.Subproject
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProgressServiceRoutes(
    credentials: String,
    subproject: Subproject?
) : PictureRoute<ProgressService>(credentials, subproject) {

    override fun removeCall(item: ProgressService): Call<String> {
        return routes.destroyProgressService(credentials, item.id, defaultParams())
    }

    override fun createCall(item: ProgressService): Call<ProgressService> {
        return routes.createProgressService(credentials, item, defaultParams())
    }

    override fun updateCall(id: Int, item: ProgressService): Call<String> {
        return routes.updateProgressService(credentials, id, item, defaultParams())
    }

    override fun fetchCall(query: Map<String, String>): Call<PMSResponse<ProgressService>> {
        return routes.getProgressServices(credentials, buildFilterParams(query))
    }

    override fun getCall(id: Int): Call<ProgressService> {
        return routes.getProgressService(credentials, id)
    }

    override fun getCall(id: Int, query: Map<String, String>): Call<ProgressService> {
        return routes.getProgressService(credentials, id, buildFilterParams(query))
    }

    /**
     * The upload is keyed by picture.imageableId, which must be non-null or the !! throws before
     * the Call exists.
     */
    override fun uploadPhotoCall(picture: Picture, params: Map<String, String>, filePart: MultipartBody.Part, commentBody: RequestBody): Call<Picture> {
        return routes.uploadPhoto(credentials, "progress_services", picture.imageableId!!, filePart, commentBody, params)
    }

    override fun uploadSignatureCall(picture: Picture, params: Map<String, String>, filePart: MultipartBody.Part, commentBody: RequestBody): Call<Picture> {
        return routes.uploadSignature(credentials, "progress_services", picture.imageableId!!, filePart, commentBody, params)
    }

    fun cancel(
        item: ProgressService,
        success: (item: ProgressService) -> Unit,
        failure: () -> Unit,
        error: (notification: HttpNotification) -> Unit
    ) {
        // Items not flagged pendingCancel get a WARNING notification with code -1 instead of a
        // request, e.g. a ProgressService with id 12 yields "cannot cancel ProgressService 12".
        if (!item.pendingCancel) {
            error.invoke(
                HttpNotification(
                    "cannot cancel ${item::class.java.simpleName} ${item.id}",
                    -1,
                    TypeOfNotification.WARNING
                )
            )
            return
        }
        routes.cancelProgressService(credentials, item.id, defaultParams())
            .enqueue(object : Callback<ProgressService> {
            override fun onResponse(call: Call<ProgressService>, response: Response<ProgressService>) {
                when (response.isSuccessful) {
                    // success runs only when the 2xx body is non-null, so a success reply without
                    // a body triggers no callback.
                    true -> response.body()?.let { success.invoke(it) }
                    false -> {
                        // HTTP errors go to handleResponseFailure with the error callback, and
                        // failure is invoked after it returns.
                        handleResponseFailure(response, error)
                        failure.invoke()
                    }
                }
            }

            // Transport failures call only error, with an empty message when the throwable has
            // none.
            override fun onFailure(call: Call<ProgressService>, t: Throwable) {
                error.invoke(HttpNotification(t.message?:"", -1))
            }
        })
    }


    fun done(
        item: ProgressService,
        success: (item: ProgressService) -> Unit,
        error: (notification: HttpNotification) -> Unit
    ) {
        // Items marked syncError return silently with no request and no callback, so callers
        // waiting on success or error hear nothing.
        if (item.syncError) return
        // The handler built by handleResponse passes along a nullable item, and success sees it
        // only when it is non-null.
        routes.doneProgressService(credentials, item.id, defaultParams()).enqueue(handleResponse(error) { it?.let(success) })
    }

}
