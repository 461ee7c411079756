/*
 * Lets a middleware run only when the device is online and the user is signed in.
 */
package br.com.pelnolio.pms.middlewares.rest.base

import android.content.Context
import com.pelnolio.pms.sync.models.AppState

abstract class SignedInRestMiddleware(
        context: Context
) : NetworkOnMiddleware(context) {

    /**
     * The network check runs first; && skips reading signedIn when offline.
     */
    override fun canExecute(state: AppState): Boolean = super.canExecute(state) && state.signedIn
}
