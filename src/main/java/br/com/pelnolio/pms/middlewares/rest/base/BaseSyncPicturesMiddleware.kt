/*
 * Uploads the pictures, picture comments and signatures of an editable record one item at a time,
 * over three separate queues. The public syncPictures checks the record and the route, seeds the
 * queues, then starts one chain per queue: each step sends the first queued item, and its
 * completion callback removes that item and sends the next. A call made while picture uploads are
 * still queued is ignored, and the comment and signature chains are started only when their queue
 * was empty, so a running chain is not started twice. Each upload outcome is turned into a store
 * action.
 */
package br.com.pelnolio.pms.middlewares.rest.base

import android.content.Context
import android.util.Log
import br.com.pelnolio.pms.models.payloads.UploadedPicturePayload
import com.github.alsadex.redukt.actions.Action
import com.pelnolio.pms.sync.api.pms.api.routes.PictureRoute
import com.pelnolio.pms.sync.api.pms.api.routes.UpdateableRoute
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Model
import java.util.Locale

abstract class BaseSyncPicturesMiddleware<T : Model>(context: Context) : SignedInRestMiddleware(context) {

    /**
     * Uses the base class's simple name, so every subclass logs under the same tag.
     */
    private val tag = BaseSyncPicturesMiddleware::class.java.simpleName

    // Each queue is worked off one item at a time; a finished item is removed and the next one is started
    val picturesQueue: MutableSet<Picture> = mutableSetOf()
    private val picturesCommentsQueue: MutableSet<Picture> = mutableSetOf()
    private val signaturesQueue: MutableSet<Picture> = mutableSetOf()

    abstract fun getContentType(): String

    /**
     * Locale.ROOT keeps the upper-casing independent of the device language; for example, prefix
     * "sync" with content type "report" gives "SYNC_REPORT".
     */
    open fun getActionName(prefix: String) = "${prefix.toUpperCase(Locale.ROOT)}_${getContentType().toUpperCase(Locale.ROOT)}"

    fun syncPictures(state: AppState, flexible: T) {
        // Records that are not FlexibleEditable, and routes that are not PictureRoute, are skipped
        // silently.
        @Suppress("NAME_SHADOWING") val flexible = (flexible as? FlexibleEditable) ?: return
        val route = (getRoute(state) as? PictureRoute<T>) ?: return

        if (picturesQueue.isNotEmpty()) {
            Log.d(tag, "Sync ${getContentType()} is in progress, ${picturesQueue.size} items")
            return
        }

        // A record for which isCreated() is true is refused before anything is queued.
        if (flexible.isCreated()) {
            Log.e(tag, "Cannot sync pictures for a new ${flexible::class.java.simpleName}")
            return
        }

        // This check always passes here, because a non-empty picture queue already returned above.
        if (picturesQueue.isEmpty()) {
            picturesQueue.addAll(flexible.pictures)
        }

        val startComments = picturesCommentsQueue.isEmpty()
        if (startComments) {
            picturesCommentsQueue.addAll(flexible.pictures)
        }

        val startSignatures = signaturesQueue.isEmpty()
        if (startSignatures) {
            signaturesQueue.addAll(flexible.signatures)
        }

        // The picture chain is started on every call that gets this far; the other two start only
        // when this call seeded their queue, so an older chain keeps running on its own.
        syncPictures(route)
        if (startComments) {
            syncPictureComments(route)
        }
        if (startSignatures) {
            syncSignatures(route)
        }
    }

    private fun syncPictures(route: PictureRoute<T>) {
        if (picturesQueue.isEmpty()) {
            return
        }

        // If the finished item is no longer in the queue, the queue is cleared and the chain stops
        // instead of resending the same first item forever.
        syncPicture(picturesQueue.firstOrNull(), route) { pic ->
            if (picturesQueue.remove(pic)) {
                syncPictures(route)
            } else {
                picturesQueue.clear()
            }
        }
    }

    private fun syncPicture(pic: Picture?, route: PictureRoute<T>, callback: (Picture) -> Unit) {
        if (pic == null) {
            return
        }

        // A "start" result only dispatches the started action; any other result, or a call to the
        // second callback, advances the queue, so an error skips the item rather than halting the
        // chain.
        uploadPicture("UPLOAD_PICTURE_STARTED", route, pic, { result, picture ->
            dispatchPictureResult(result, picture)
            if (result != "start") {
                callback(pic)
            }
        }, {
            callback(pic)
        })
    }

    private fun syncPictureComments(route: PictureRoute<T>) {
        if (picturesCommentsQueue.isEmpty()) {
            return
        }

        syncPictureComment(picturesCommentsQueue.firstOrNull(), route) { pic ->
            if (picturesCommentsQueue.remove(pic)) {
                syncPictureComments(route)
            } else {
                picturesCommentsQueue.clear()
            }
        }
    }

    private fun syncPictureComment(pic: Picture?, route: PictureRoute<T>, callback: (Picture) -> Unit) {
        if (pic == null) {
            return
        }

        updatePictureComment("SAVE_PICTURE_COMMENT", route, pic, { result, picture ->
            dispatchPictureResult(result, picture)
            if (result != "start") {
                callback(pic)
            }
        }, {
            callback(pic)
        })
    }

    private fun syncSignatures(route: PictureRoute<T>) {
        if (signaturesQueue.isEmpty()) {
            return
        }

        syncSignature(signaturesQueue.firstOrNull(), route) { pic ->
            if (signaturesQueue.remove(pic)) {
                syncSignatures(route)
            } else {
                signaturesQueue.clear()
            }
        }
    }

    private fun syncSignature(pic: Picture?, route: PictureRoute<T>, callback: (Picture) -> Unit) {
        if (pic == null) {
            return
        }

        uploadSignature("UPLOAD_SIGNATURE_STARTED", route, pic, { result, picture ->
            dispatchSignatureResult(result, picture)
            if (result != "start") {
                callback(pic)
            }
        }, {
            callback(pic)
        })
    }

    /**
     * Results other than "start", "success" and "error" dispatch nothing, yet they still advance
     * the queue.
     */
    private fun dispatchPictureResult(result: String, picture: Picture) {
        when (result) {
            "start" -> dispatch(Action("UPLOAD_PICTURE_STARTED", picture))
            "success" -> dispatch(Action("UPLOAD_PICTURE_SUCCESS", UploadedPicturePayload(picture)))
            "error" -> dispatch(Action("UPLOAD_PICTURE_FAILED", picture))
        }
    }

    /**
     * Unlike pictures, a successful signature dispatches the bare Picture rather than an
     * UploadedPicturePayload.
     */
    private fun dispatchSignatureResult(result: String, picture: Picture) {
        when (result) {
            "start" -> dispatch(Action("UPLOAD_SIGNATURE_STARTED", picture))
            "success" -> dispatch(Action("UPLOAD_SIGNATURE_SUCCESS", picture))
            "error" -> dispatch(Action("UPLOAD_SIGNATURE_FAILED", picture))
        }
    }

    abstract fun getRoute(state: AppState): UpdateableRoute<T>
}
