/*
 * Looks up a picture by uuid through the generic batch endpoint rather than a dedicated picture
 * route. A single poll route for "pictures", filtered by uuid, is sent. Each returned batch item
 * is converted into a list using the class that SyncConstants.converter maps its name to, and the
 * first entry of that list is offered to the success callback.
 */
package com.pelnolio.pms.sync.api.pms.api

import android.util.Log

import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.api.pms.api.routes.BaseRoute
import com.pelnolio.pms.sync.api.pms.model.BatchItem
import com.pelnolio.pms.sync.api.pms.model.BatchResponse
import com.pelnolio.pms.sync.api.pms.model.PollRoutes
import com.pelnolio.pms.sync.api.pms.model.SyncConstants
import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.PollRoute
import com.pelnolio.pms.sync.models.PollRouteQuery

import java.io.IOException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The picture routes.
 *
 * @property credentials The credentials header value
 */
class PictureHelperRoutes(credentials: String) : BaseRoute(credentials) {

    /**
     * Get a picture by its uuid.
     *
     * @property success The success callback
     * @property error The error callback
     */
    fun getPictureIdByUuid(
        uuid: String,
        query: Map<String, String> = LinkedHashMap(),
        success: (Picture?) -> Unit,
        error: (HttpNotification) -> Unit
    ) {
        try {
            // This local name shadows the inherited routes, hence this.routes for the actual
            // request below.
            val routes = PollRoutes()
            routes.add(PollRoute(
                "pictures",
                PollRouteQuery(
                    mutableMapOf("uuid" to uuid)
                )
            ))

            this.routes.batch(credentials, routes, query).enqueue(object :
                Callback<BatchResponse> {
                override fun onResponse(
                    call: Call<BatchResponse>,
                    response: Response<BatchResponse>
                ) {
                    if (response.isSuccessful) {
                        // success runs once per batch item. Zero items, or a null body or data,
                        // means no callback at all, and several items mean several calls.
                        response.body()?.data?.forEach {
                            try {
                                // An empty list, or a first element that is not a Picture, yields
                                // success(null).
                                val picture = parseBatchItem(it, SyncConstants.converter(it.name)).firstOrNull() as? Picture
                                success(picture)
                            } catch (e: Exception) {
                                error(HttpNotification(e))
                            }
                        }
                    } else {
                        // Non-2xx responses are reported through handleResponseFailure, which
                        // receives the error callback.
                        handleResponseFailure(response, error)
                    }
                }

                override fun onFailure(call: Call<BatchResponse>, t: Throwable) {
                    error(HttpNotification(t))
                }
            })
        } catch (e: Exception) {
            // Exceptions thrown while building or enqueuing the request are logged and reported to
            // error synchronously, before any response arrives.
            Log.e(
                InspectRoutes::class.java.simpleName, e.message, e
            )
            error(HttpNotification(e))
        }
    }

    /**
     * Parses a batch item.
     *
     * @param item The batch item
     * @param type The type of the response
     *
     * @return The list of models
     */
    @Throws(IOException::class)
    private fun parseBatchItem(
        item: BatchItem,
        type: Class<*>
    ): List<*> = JsonSerializer.toList(JsonSerializer.fromList(item.data, type), type)

}
