/*
 * Reacts to authentication actions before the store handles them. A login request sends the
 * payload's email and password to the auth routes and dispatches success or failure through
 * ActionCreator. A completed login starts fetching subprojects for the user in state, and signing
 * out cancels the sync job.
 */
package br.com.pelnolio.pms.middlewares.rest.base

import android.content.Context

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.asyncs.synchronization.DpmsSyncJob
import br.com.pelnolio.pms.models.payloads.LoginPayload

import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.BeforeAction
import com.pelnolio.pms.sync.api.pms.api.AuthRoutes
import com.pelnolio.pms.sync.models.AppState

class AuthenticationMiddleware(context: Context) : NetworkOnMiddleware(context) {

    @BeforeAction(action = "REQUEST_LOGIN")
    fun requestLogin(state: AppState, action: Action<*>) {
        // The cast throws if the REQUEST_LOGIN payload is not a LoginPayload.
        val payload = action.payload as LoginPayload
        val routes = AuthRoutes()

        routes.login(payload.email, payload.password, { user ->
            ActionCreator.getInstance().loginSuccess(user)
        }, { error ->
            ActionCreator.getInstance().loginFailed(error)
        })
    }

    @BeforeAction(action = "LOGIN_COMPLETED")
    fun loginCompleted(state: AppState, action: Action<*>) {
        val user = state.user

        // With no user in state, nothing is fetched.
        if (user != null) {
            ActionCreator.getInstance().fetchSubprojects(user)
        }
    }

    @BeforeAction(action = "SIGN_OUT")
    fun signOut(state: AppState, action: Action<*>) {
        DpmsSyncJob.cancel()
    }
}
