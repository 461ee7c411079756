/*
 * After a VERIFY_APP_VERSION action, asks the server for the app version and dispatches the reply
 * as VERIFIED_APP_VERSION.
 */
package br.com.pelnolio.pms.middlewares.rest

import android.content.Context

import br.com.pelnolio.pms.middlewares.rest.base.NetworkOnMiddleware

import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterAction
import com.pelnolio.pms.sync.api.pms.api.VersionRoutes
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Version

class VersionMiddleware(context: Context) : NetworkOnMiddleware(context) {

  @AfterAction(action = "VERIFY_APP_VERSION")
  fun verifyAppVersion(state: AppState, action: Action<*>) {
    // Once a minimum app version is in the state, no request is made.
    if (state.minAppVersion != null) return
    VersionRoutes()
        .getVersion { version: Version -> dispatch(Action("VERIFIED_APP_VERSION", version)) }
  }
}
