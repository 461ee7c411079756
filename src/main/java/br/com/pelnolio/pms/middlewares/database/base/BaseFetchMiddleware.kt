/*
 * Keeps the ObjectBox database in step with the app state by turning action payloads into writes
 * and removals of one model type. changeContent picks a branch by payload type and reduces the
 * payload to a model id. putContent then reads the current model for that id from the state map
 * keyed by syncContentType, and put stores it under clazz. Subclasses supply syncContentType and
 * clazz, so these two values choose both the state map that is read and the entity class that is
 * written or removed.
 */
package br.com.pelnolio.pms.middlewares.database.base

import android.util.Log

import br.com.pelnolio.pms.models.payloads.CommentPayload
import br.com.pelnolio.pms.models.payloads.CreatePayload
import br.com.pelnolio.pms.models.payloads.NewItemPayload
import br.com.pelnolio.pms.models.payloads.PictureCommentPayload
import br.com.pelnolio.pms.models.payloads.RemovePicturePayload
import br.com.pelnolio.pms.models.payloads.UploadedPicturePayload
import br.com.pelnolio.pms.models.payloads.flexibleColumns.FlexibleColumnsPayload

import com.github.alsadex.redukt.middlewares.BaseAnnotatedMiddleware
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.models.extensions.findPicture
import com.pelnolio.pms.sync.storage.objectbox.ObjectBox

abstract class BaseFetchMiddleware<T : Model> : BaseAnnotatedMiddleware<AppState>() {

    abstract val syncContentType: String
    abstract val clazz: Class<T>

    private fun getContent(state: AppState, id: Int?): T? {
        // A null id, a missing map or an unknown id all give null, and put then writes nothing.
        return if (id == null) null else state.getMap<T>(syncContentType)?.get(id)
    }

    @Suppress("UNCHECKED_CAST")
    fun changeContent(state: AppState, payload: Any?) {
        if (payload == null) return

        log("Change ${clazz.simpleName}, payload: ${payload::class.java.simpleName}")

        when (payload) {
            is NewItemPayload<*> -> {
                // The row under the old id is deleted using the new item's runtime class. The item
                // is then read back from state under its new id and stored.
                remove(id = payload.oldId, clazz = payload.newItem.javaClass as Class<T>)
                putContent(state, payload.newItem.id)
            }
            is CreatePayload<*> -> putContent(state, payload.nextId)
            is CommentPayload<*> -> putContent(state, payload.content.id)
            is FlexibleColumnsPayload<*> -> putContent(state, payload.flexible.id)
            is PictureCommentPayload -> putContent(state, payload.picture.imageableId)
            is Picture -> putContent(state, payload.imageableId)
            is RemovePicturePayload -> {
                // The picture is matched by uuid inside the flexible. If that stored picture is
                // already uploaded, the branch returns and neither the flexible nor the picture
                // row is touched.
                val current = payload.flexible.findPicture(payload.picture.uuid.orEmpty())

                //prevent removing an uploaded picture
                if (current?.isUploaded() == true) {
                    return
                }

                // The flexible is sent back through this same type dispatch before its local
                // picture row is removed by uuid.
                changeContent(state, payload.flexible)
                ObjectBox.removePicture(payload.picture.uuid.orEmpty())
            }
            is UploadedPicturePayload -> {
                // Once the upload is done, the local picture row is dropped and the parent, found
                // by imageableId, is saved again from state.
                ObjectBox.removePicture(payload.picture.uuid.orEmpty())
                putContent(state, payload.picture.imageableId)
            }
            is Int -> putContent(state, payload)
            else -> {
                // Any other payload is treated as a model of this type. A payload that is not a
                // Model becomes null, so nothing is written.
                val content = (payload as? Model) as T?
                putContent(state, content)
            }
        }
    }

    fun putContent(state: AppState, content: T?) {
        putContent(state, content?.id)
    }

    fun putContent(state: AppState, id: Int?) {
        // The stored object is the state's current copy for this id, not the object the caller
        // passed in.
        put(getContent(state, id))
    }

    fun put(content: T?) {
        content?.let {
            ObjectBox.put(it, clazz)
        }
    }

    fun putAll(content: List<T>) {
        ObjectBox.putAll(content, clazz)
    }

    fun discardContent(state: AppState, content: T?) {
        log("Discard ${clazz.simpleName}, id: ${content?.id}")

        //discard content is the same as deleting it
        deleteContent(state, content)
    }

    fun deleteContent(state: AppState, content: T?) {
        log("Delete ${clazz.simpleName}, id: ${content?.id}")

        // Content whose isCreated() is true is removed from the database. Anything else, null
        // included, is saved again from the state copy with the same id. For null, that writes
        // nothing.
        if (content?.isCreated() == true) {
            removeContent(content)
        } else {
            putContent(state, content)
        }
    }

    fun removeContent(content: T?) {
        remove(content?.id)
    }

    /**
     * The clazz parameter lets callers remove rows of another entity class, as the NewItemPayload
     * branch and draft clearing do.
     */
    fun remove(id: Int?, clazz: Class<T> = this.clazz) {
        id?.let {
            ObjectBox.remove(it, clazz)
        }
    }

    fun log(message: String) {
        Log.d(BaseFetchMiddleware::class.java.simpleName, message)
    }
}
