/*
 * Fetches a list of T for a given id page by page, calling success once per page and onComplete
 * once after the last page. Apart from passing the id to fetchCall, its fetch matches
 * ReadableRoute's except that it records no sync date.
 */
package com.pelnolio.pms.sync.api.pms.api.routes

import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.api.pms.model.PMSResponse
import com.pelnolio.pms.sync.models.Subproject
import retrofit2.Call

abstract class ReadableListRoute<T> (credentials: String, subproject: Subproject?) : SyncableRoute(credentials, subproject) {

  abstract fun fetchCall(query: Map<String, String>, id: Int): Call<PMSResponse<T>>

  fun fetch(id: Int, success: (List<T>) -> Unit, complete: () -> Unit,
            failed: (error: HttpNotification) -> Unit) {
    // Starts from an empty query. page_size and skip must be added by buildParams or
    // buildFilterParams, or the fetch below returns without calling any callback.
    fetch(mutableMapOf(), id, success, complete, failed)
  }

  fun fetch(query: MutableMap<String, String>, id: Int, success: (List<T>) -> Unit,
            onComplete: () -> Unit, error: (error: HttpNotification) -> Unit) {
    buildFilterParams(buildParams(query, error))
    val limit = query["page_size"]?.toInt() ?: return
    val skip = query["skip"]?.toInt() ?: return
    fetchCall(query, id).enqueue(super.handleResponse(error) { response ->
      response?.data?.let { success(it) }
      // Keep requesting pages until the reported total is reached
      if (shouldTakeNextPage(response?.total ?: 0, skip, limit)) {
        // The next offset is the old skip plus the rows actually returned; for example, skip 0
        // with 50 rows gives 50. The same query map is rewritten and reused for the recursive
        // call.
        val nextSkipVal = skip + (response?.data?.size ?: 0)
        query.let { buildPaginatedParams(it, limit, nextSkipVal) }
        fetch(query, id, success, onComplete, error)
      } else {
        onComplete()
      }
    })
  }
}
