package com.pelnolio.pms.sync.api.pms.api.routes

import android.util.Log
import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.commons.error.TypeOfNotification
import com.pelnolio.pms.sync.api.retrofit.RetrofitBuilder
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

open class BaseRoute constructor(val credentials: String) {

    /**
     * Uses the runtime class name, so logs name the concrete route subclass.
     */
    private val tag = this::class.java.simpleName

    /**
     * Prepares and constructs all PMS Api endpoints so they are accessible through
     * [com.pelnolio.pms.sync.api.pms.api.routes.Routes].
     *
     * @see Routes
     */
    val routes: Routes = RetrofitBuilder.createApiEndpoint(Routes::class.java, ENDPOINT)

    /**
     * Handles the Call response.
     *
     * @param T the type of response body
     * @param error provides the [HttpNotification] to the error callback when the call failed
     * @param success provides the response body to the success callback
     * @return callback for easier use
     */
    protected fun <T> handleResponse(error: (HttpNotification) -> Unit, success: (T?) -> Unit): Callback<T> {
        return object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    // The body may be null even on success; callers decide how to treat it.
                    success(response.body())
                } else {
                    handleResponseFailure(response, error)
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                error(HttpNotification(t))
            }
        }
    }

    fun handleResponseFailure(response: Response<*>?, error: (HttpNotification) -> Unit) {
        // A null response becomes a WARNING with code -2. A missing error body gives an empty
        // message. Reading the body can throw IOException, which is wrapped instead of thrown.
        val errorMsg = try {
            response?.run {
                val errorBody = errorBody()?.string() ?: ""
                HttpNotification(errorBody, code())
            } ?: HttpNotification("$tag: Response is null", -2, TypeOfNotification.WARNING)
        } catch (e: IOException) {
            HttpNotification(e)
        }

        // The failure is always logged before the callback runs.
        Log.e(tag, "Response fail, $errorMsg")
        error(errorMsg)
    }

    /**
     * Adds the given [pageSize] and [skip] to the parameter list.
     *
     * @param pageSize number of entries in one page
     * @param skip current page
     * @return the parameters with the added pagination parameters
     */
    protected fun buildPaginatedParams (params: MutableMap<String, String>, pageSize: Int, skip: Int): MutableMap<String, String> {
        // Stored as strings, so readers such as SyncRoutes.batch must parse them back with toInt.
        params["page_size"] = "$pageSize"
        params["skip"] = "$skip"

        return params
    }

    /**
     * Adds the default [PAGE_SIZE] and [SKIP] to the parameter list.
     *
     * @return the parameters with the added pagination parameters
     */
    protected fun buildPaginatedParams(params: MutableMap<String, String>): MutableMap<String, String> {
        return buildPaginatedParams(params, PAGE_SIZE, SKIP)
    }

    /**
     * Called from the [SyncRoutes] to determine if the batch should process additional pages.
     *
     * @param total the total amount of items
     * @param skip current page
     * @param pageSize number of entries in one page
     * @return `true` if the batches should process the next page, `false` otherwise
     */
    protected fun shouldTakeNextPage(total: Int, skip: Int, pageSize: Int): Boolean {
        // Strictly greater: total 200, skip 100, pageSize 100 gives 200 > 200, false, so no
        // further page.
        return total > (skip + pageSize)
    }

    companion object {
        /**
         * Read only when routes is initialised, so setEndpoint affects routes constructed
         * afterwards, not existing ones.
         */
        private var ENDPOINT = "https://pms-api.example"

        fun setEndpoint(endpoint: String) {
            ENDPOINT = endpoint
        }

        private const val PAGE_SIZE = 100
        private const val SKIP = 0
    }
}
