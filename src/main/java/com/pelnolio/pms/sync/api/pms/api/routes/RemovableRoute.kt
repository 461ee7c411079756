/*
 * Sends a removal request for a model that is marked for deletion locally, and reports the outcome
 * through the success, failure or error callbacks.
 */
package com.pelnolio.pms.sync.api.pms.api.routes

import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.commons.error.TypeOfNotification
import com.pelnolio.pms.sync.models.Subproject
import com.pelnolio.pms.sync.models.base.Model
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class RemovableRoute<T: Model>(credentials: String, subproject: Subproject?) : CreatableRoute<T>(credentials, subproject) {

  abstract fun removeCall(item: T): Call<String>

  fun remove(item: T, success: (result: T) -> Unit, failure: () -> Unit, error: (error: HttpNotification) -> Unit) {
    // Only a saved item (positive id, not new) that is flagged pendingDestroy is sent; anything
    // else gets a WARNING with code -1 and no request.
    if (item.id <= 0 || !item.pendingDestroy || item.new) {
      error(HttpNotification("cannot remove ${item.javaClass.simpleName} ${item.id}",
                             -1, TypeOfNotification.WARNING))
      return
    }
    removeCall(item).enqueue(object : Callback<String> {
      override fun onResponse(call: Call<String?>, response: Response<String?>) {
        // A 404 response also counts as a successful removal
        if (response.isSuccessful || response.code() == 404) {
          success(item)
        } else {
          handleResponseFailure(response, error)
          failure()
        }
      }

      // When the call fails outright, only error is called; failure runs only after an
      // unsuccessful response other than 404.
      override fun onFailure(call: Call<String?>, t: Throwable) {
        error(HttpNotification(t.message ?: "", -1))
      }
    })
  }
}
