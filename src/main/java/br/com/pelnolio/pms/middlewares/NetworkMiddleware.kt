/*
 * On CHECK_NETWORK, dispatches a NETWORK_CHECKED action through the application store, with the
 * result of NetworkUtils.isOnline for the held context as its payload.
 */
package br.com.pelnolio.pms.middlewares

import android.content.Context
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.utils.NetworkUtils
import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.BaseAnnotatedMiddleware
import com.github.alsadex.redukt.middlewares.BeforeAction
import com.pelnolio.pms.sync.models.AppState

class NetworkMiddleware(val context: Context) : BaseAnnotatedMiddleware<AppState>() {

    @BeforeAction(action = "CHECK_NETWORK")
    fun checkNetwork(state: AppState, action: Action<*>) {
        DpmsApplication.redukt.dispatch(Action("NETWORK_CHECKED", NetworkUtils.isOnline(context)))
    }
}
