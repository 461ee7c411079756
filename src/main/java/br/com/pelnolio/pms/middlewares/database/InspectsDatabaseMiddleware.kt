/*
 * Binds Inspect and the "inspections" sync content type to FlexibleDatabaseMiddleware, and passes
 * the payload of each approve or reject action, requested or confirmed, to changeContent.
 */
package br.com.pelnolio.pms.middlewares.database

import br.com.pelnolio.pms.middlewares.database.base.FlexibleDatabaseMiddleware

import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterActions
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect

class InspectsDatabaseMiddleware: FlexibleDatabaseMiddleware<Inspect>() {
    override val clazz: Class<Inspect>
        get() = Inspect::class.java
    override val syncContentType = "inspections"

    /**
     * The payload goes on unchanged, null included; no type check is made here.
     */
    @AfterActions(filter = ["APPROVE_INSPECT", "REJECT_INSPECT", "APPROVED_INSPECT", "REJECTED_INSPECT"])
    fun changeInspect(state: AppState, action: Action<*>) {
        changeContent(state, action.payload)
    }
}
