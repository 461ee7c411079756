package com.pelnolio.pms.sync.api.pms.api

import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.api.pms.api.routes.BaseRoute
import com.pelnolio.pms.sync.models.Project
import com.pelnolio.pms.sync.models.Session
import com.pelnolio.pms.sync.models.Subproject
import com.pelnolio.pms.sync.models.User

import okhttp3.Credentials

/**
 * The authentication routes.
 */
class AuthRoutes : BaseRoute("") {

    /**
     * Login to the pms.
     *
     * @property email The username
     * @property password The password
     * @property success The success callback
     * @property error The error callback
     */
    fun login(
        email: String,
        password: String,
        success: (User) -> Unit,
        error: (HttpNotification) -> Unit
    ) =
        routes.login(Session(email = email, password = password)).enqueue(
            handleResponse(error, { user ->
                user?.copy(credentials = Credentials.basic(email, password))?.let(success)
            })
        )

    /**
     * All allowed subprojects for the user.
     *
     * @property user The user
     * @property success The success callback
     * @property error The error callback
     */
    fun allowedSubprojects(
        user: User,
        success: (List<Subproject>) -> Unit,
        error: (HttpNotification) -> Unit
    ) =
        routes.allowedSubprojects(user.credentials, user.id).enqueue(
            handleResponse(error, {
                // A response with no body or no data skips success. The request authenticates with
                // the header stored on the user, such as the one login copies in.
                it?.data?.let(success)
            })
        )

    /**
     * All allowed projects for the user.
     *
     * @property user The user
     * @property success The success callback
     * @property error The error callback
     */
    fun allowedProjects(
        user: User,
        success: (List<Project>) -> Unit,
        error: (HttpNotification) -> Unit
    ) =
        routes.allowedProjects(user.credentials, user.id).enqueue(
            handleResponse(error, {
                // As with subprojects, a missing body or missing data skips success.
                it?.data?.let(success)
            })
        )

}
