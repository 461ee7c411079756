/*
 * Reads T items from the server. fetch pages through a filtered query, feeds each page to success
 * and records the newest updatedAt in lastSyncDate, while get loads one item by id. Paging is
 * recursive: each response enqueues the next request from its own callback, so onComplete runs
 * once, after the final page.
 */
package com.pelnolio.pms.sync.api.pms.api.routes

import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.api.pms.model.PMSResponse
import com.pelnolio.pms.sync.models.Subproject
import com.pelnolio.pms.sync.models.base.Model
import retrofit2.Call

abstract class ReadableRoute<T>(credentials: String, subproject: Subproject?) : SyncableRoute(credentials, subproject) {

  abstract fun fetchCall(query: Map<String, String>): Call<PMSResponse<T>>

  fun fetch(query: MutableMap<String, String>, success: (List<T>) -> Unit,
            onComplete: () -> Unit, error: (error: HttpNotification) -> Unit) {
    buildFilterParams(buildParams(query, error))
    // A missing page_size or skip ends the fetch here with no callback; a non-numeric value throws
    // NumberFormatException.
    val limit = query["page_size"]?.toInt() ?: return
    val skip = query["skip"]?.toInt() ?: return
    fetchCall(query).enqueue(super.handleResponse(error) { response ->

      response?.data?.let { getLastSyncDate(it); success(it) }
      // Keep requesting pages until the reported total is reached
      if (shouldTakeNextPage(response?.total ?: 0, skip, limit)) {
        val nextSkipVal = skip + (response?.data?.size ?: 0)
        query.let { buildPaginatedParams(it, limit, nextSkipVal) }
        fetch(query, success, onComplete, error)
      } else {
        onComplete()
      }
    })
  }

  // Advances lastSyncDate to the newest updatedAt among the fetched models
  private fun getLastSyncDate(data: List<T>) {
    for (i in data) {
      if (i is Model) {
        // A null lastSyncDate takes the first model's updatedAt; items that are not Model are
        // skipped.
        if (lastSyncDate == null || (lastSyncDate?.before(i.updatedAt) == true)) {
          lastSyncDate = i.updatedAt
        }
      }
    }
  }

  abstract fun getCall(id: Int): Call<T>?

  fun get(item: T, success: (result: T) -> Unit, failure: () -> Unit, error: (error: HttpNotification) -> Unit) {
    // An item that is not a Model starts no request and calls no callback.
    if (item is Model) {
      get(item.id, success, failure, error)
    }
  }

  fun get(id: Int, success: (result: T) -> Unit, failure: () -> Unit, error: (error: HttpNotification) -> Unit) {
    val call = getCall(id, buildFilterParams(mutableMapOf()))
    call.enqueue(super.handleResponse(error) { result ->
      result?.let { success(result) }
    })
  }

  abstract fun getCall(id: Int, query: Map<String, String>): Call<T>
}
