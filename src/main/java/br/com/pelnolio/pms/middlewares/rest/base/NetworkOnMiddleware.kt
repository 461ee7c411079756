/*
 * Lets a middleware run only while NetworkUtils reports the device online for the given context.
 */
package br.com.pelnolio.pms.middlewares.rest.base

import android.content.Context
import br.com.pelnolio.pms.utils.NetworkUtils
import com.pelnolio.pms.sync.models.AppState

abstract class NetworkOnMiddleware(
    private val mContext: Context
) : RoutesMiddleware() {

    override fun canExecute(state: AppState): Boolean {
        return NetworkUtils.isOnline(mContext)
    }
}
