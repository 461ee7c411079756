/*
 * Builds Retrofit calls for Progress records: create, update and remove add defaultParams(), list
 * and filtered lookups pass the query through buildFilterParams(), and photo and signature uploads
 * go to the "progresses" resource, keyed by the picture's imageableId. Only cancel sends a request
 * itself. It enqueues the request asynchronously and reports through three callbacks: success with
 * the returned Progress, failure after an HTTP error, and error with a notification.
 */
package com.pelnolio.pms.sync.api.pms.api

import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.commons.error.TypeOfNotification
import com.pelnolio.pms.sync.api.pms.api.routes.PictureRoute
import com.pelnolio.pms.sync.api.pms.model.PMSResponse
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.Subproject
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProgressRoutes(
    credentials: String,
    subproject: Subproject?
) : PictureRoute<Progress>(credentials, subproject) {

    override fun removeCall(item: Progress): Call<String> {
        return routes.destroyProgress(credentials, item.id, defaultParams())
    }

    override fun createCall(item: Progress): Call<Progress> {
        return routes.createProgress(credentials, item, defaultParams())
    }

    override fun updateCall(id: Int, item: Progress): Call<String> {
        return routes.updateProgress(credentials, id, item, defaultParams())
    }

    override fun fetchCall(query: Map<String, String>): Call<PMSResponse<Progress>> {
        return routes.getProgresses(credentials, buildFilterParams(query))
    }

    override fun getCall(id: Int): Call<Progress> {
        return routes.getProgress(credentials, id)
    }

    override fun getCall(id: Int, query: Map<String, String>): Call<Progress> {
        return routes.getProgress(credentials, id, buildFilterParams(query))
    }

    /**
     * picture.imageableId must be set, or the !! throws NullPointerException before any Call is
     * built.
     */
    override fun uploadPhotoCall(picture: Picture, params: Map<String, String>, filePart: MultipartBody.Part, commentBody: RequestBody): Call<Picture> {
        return routes.uploadPhoto(credentials, "progresses", picture.imageableId!!, filePart, commentBody, params)
    }

    override fun uploadSignatureCall(picture: Picture, params: Map<String, String>, filePart: MultipartBody.Part, commentBody: RequestBody): Call<Picture> {
        return routes.uploadSignature(credentials, "progresses", picture.imageableId!!, filePart, commentBody, params)
    }

    fun cancel(
        item: Progress,
        success: (item: Progress) -> Unit,
        failure: () -> Unit,
        error: (notification: HttpNotification) -> Unit
    ) {
        // A cancel request is sent only for items flagged pendingCancel. Any other item gets a
        // WARNING with code -1 through error and no request, e.g. a plain Progress with id 7 gives
        // "cannot cancel Progress 7".
        if (!item.pendingCancel) {
            error.invoke(HttpNotification("cannot cancel ${item::class.java.simpleName} ${item.id}", -1, TypeOfNotification.WARNING))
            return
        }
        routes.cancelProgress(credentials, item.id, defaultParams()).enqueue(object : Callback<Progress> {
            override fun onResponse(call: Call<Progress>, response: Response<Progress>) {
                when (response.isSuccessful) {
                    // A 2xx reply with a null body invokes neither success nor failure.
                    true -> response.body()?.let { success.invoke(it) }
                    false -> {
                        // A non-2xx reply such as 404 goes to handleResponseFailure with the error
                        // callback first, and failure runs only afterwards.
                        handleResponseFailure(response, error)
                        failure.invoke()
                    }
                }
            }

            // Transport failures reach only error, with code -1 and an empty message when the
            // throwable has none; failure is not called here.
            override fun onFailure(call: Call<Progress>, t: Throwable) {
                error.invoke(HttpNotification(t.message?:"", -1))
            }
        })
    }

}
