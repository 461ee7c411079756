package com.pelnolio.pms.sync.api.pms.api

import com.pelnolio.pms.sync.api.pms.api.routes.BaseRoute
import com.pelnolio.pms.sync.models.Version

/**
 * Responsible for retrieving the version response.
 *
 * @see BaseRoute
 */
class VersionRoutes : BaseRoute("") {

    /**
     * @param success passes the version response to the success callback
     */
    fun getVersion(success: (Version) -> Unit) {
        // Errors are ignored here, and success only runs for a non-null body.
        routes.version().enqueue(handleResponse({
        }, {
            it?.let(success)
        }))
    }
}
