/*
 * Base for REST middlewares over AppState, with lookups of the signed-in user's subproject and
 * credentials and a dispatch into the application's shared store.
 */
package br.com.pelnolio.pms.middlewares.rest.base

import br.com.pelnolio.pms.DpmsApplication
import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.BaseAnnotatedMiddleware
import com.pelnolio.pms.sync.models.AppState

abstract class RestMiddleware : BaseAnnotatedMiddleware<AppState>() {

    protected fun getSubproject(state: AppState) = state.subprojects[state.user?.subprojectId]
    /**
     * With no user or no credentials this yields an empty string, never null.
     */
    protected fun getCredentials(state: AppState) = state.user?.credentials ?: ""

    fun dispatch(action: Action<*>) {
        DpmsApplication.redukt.dispatch(action)
    }
}
