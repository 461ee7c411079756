/*
 * Binds ProgressService and the "progress_services" sync content type to
 * FlexibleDatabaseMiddleware, and keeps every service of one progress saved together. Handlers
 * find the progress id in the payload, either directly or wrapped in a create, new-item,
 * flexible-columns or comment payload. They then put every service in state.progressServices that
 * has that id. A NewProgressServicePayload supplies the id through its progress, and putChildren
 * stores the children of a Progress parent.
 */
package br.com.pelnolio.pms.middlewares.database

import br.com.pelnolio.pms.middlewares.database.base.FlexibleDatabaseMiddleware
import br.com.pelnolio.pms.models.payloads.CommentPayload
import br.com.pelnolio.pms.models.payloads.CreatePayload
import br.com.pelnolio.pms.models.payloads.NewItemPayload
import br.com.pelnolio.pms.models.payloads.NewProgressServicePayload
import br.com.pelnolio.pms.models.payloads.flexibleColumns.FlexibleColumnsPayload

import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterActions
import com.github.alsadex.redukt.middlewares.BeforeAction
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.base.FlexibleEditable

class ProgressServicesDatabaseMiddleware: FlexibleDatabaseMiddleware<ProgressService>() {
    public override val clazz: Class<ProgressService>
        get() = ProgressService::class.java
    override val syncContentType = "progress_services"

    @AfterActions(filter = [
        "DONE_PROGRESS_SERVICE",
        "PROGRESS_SERVICE_COMPLETE",
        "CANCEL_PROGRESS_SERVICE",
        "CANCELED_PROGRESS_SERVICE"
        ])
    /**
     * All four actions re-save every service of the same progress, then pass the raw payload to
     * changeContent.
     */
    fun changeProgressService(state: AppState, action: Action<*>) {
        val payload = action.payload
        // Wrapped payloads are unwrapped through the Any? overload. A payload of any other type
        // re-saves nothing but still reaches changeContent.
        if (payload is ProgressService) {
            updateAllProgressServices(state, payload.progressId)
        } else if (payload is CreatePayload<*>) {
            updateAllProgressServices(state, payload.content)
        } else if (payload is NewItemPayload<*>) {
            updateAllProgressServices(state, payload.newItem)
        } else if (payload is FlexibleColumnsPayload<*>) {
            updateAllProgressServices(state, payload.flexible)
        } else if (payload is CommentPayload<*>) {
            updateAllProgressServices(state, payload.content)
        }

        changeContent(state, action.payload)
    }

    @BeforeAction(action = "DELETE_RECORD")
    fun updateProgressServices(state: AppState, action: Action<*>) {
        // Only a ProgressService payload triggers a re-save of its progress's services; other
        // DELETE_RECORD payloads return.
        val payload = action.payload ?: return

        if (payload !is ProgressService) {
            return
        }

        updateAllProgressServices(state, payload)
    }

    private fun updateAllProgressServices(state: AppState, content: Any?) {
        // Any other content, null included, is ignored.
        if (content is ProgressService) {
            updateAllProgressServices(state, content.progressId)
        } else if (content is NewProgressServicePayload) {
            updateAllProgressServices(state, content.progress.id)
        }
    }

    private fun updateAllProgressServices(state: AppState, progressId: Int) {
        // For progress 3, the services with progressId 3 are gathered and stored in a single
        // putAll call; no match gives an empty list.
        val services = arrayListOf<ProgressService>()

        for (service in state.progressServices.values) {
            if (service.progressId != progressId) {
                continue
            }

            services.add(service)
        }

        putAll(services)
    }

    override fun putChildren(state: AppState, parent: FlexibleEditable) {
        // Only a Progress parent has services as children here; other parents store nothing.
        if (parent !is Progress) {
            return
        }

        putAll(parent.children(state))
    }
}
