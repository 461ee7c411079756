/*
 * Binds Progress and the "progresses" sync content type to FlexibleDatabaseMiddleware, and
 * forwards cancel payloads, requested or confirmed, to changeContent.
 */
package br.com.pelnolio.pms.middlewares.database

import br.com.pelnolio.pms.middlewares.database.base.FlexibleDatabaseMiddleware

import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterActions
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress

class ProgressDatabaseMiddleware: FlexibleDatabaseMiddleware<Progress>() {
    override val clazz: Class<Progress>
        get() = Progress::class.java
    override val syncContentType = "progresses"

    /**
     * The payload goes on unchanged; the histories of the canceled progress are handled in
     * ProgressHistoriesDatabaseMiddleware.
     */
    @AfterActions(filter = ["CANCEL_PROGRESS", "CANCELED_PROGRESS"])
    fun changeProgress(state: AppState, action: Action<*>) {
        changeContent(state, action.payload)
    }
}
