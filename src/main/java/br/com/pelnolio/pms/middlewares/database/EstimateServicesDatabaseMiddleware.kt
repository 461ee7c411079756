/*
 * Plugs EstimateService and the "estimate_services" sync content type into the shared
 * FlexibleDatabaseMiddleware logic, and stores children only when the parent is a Scope.
 */
package br.com.pelnolio.pms.middlewares.database

import br.com.pelnolio.pms.middlewares.database.base.FlexibleDatabaseMiddleware

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.base.FlexibleEditable

class EstimateServicesDatabaseMiddleware: FlexibleDatabaseMiddleware<EstimateService>() {
    override val clazz: Class<EstimateService>
        get() = EstimateService::class.java
    override val syncContentType = "estimate_services"

    override fun putChildren(state: AppState, parent: FlexibleEditable) {
        // Any other parent type, such as a Progress, puts nothing from here.
        if (parent !is Scope) {
            return
        }

        putAll(parent.children(state))
    }
}
