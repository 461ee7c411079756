/*
 * Wraps REST route calls so that each request is tracked in the app's store as a named async
 * action. Each public method builds a request name, calls startAsync with it, then hands the route
 * callbacks wrapped by singleSuccessRequest, failure or error. Those wrappers run the caller's
 * handler and then call completeAsync with the same name. The fetch, get and singleGet methods
 * derive the name from the action and id and return early while the store reports that name in
 * sync. The update, remove, create and picture methods use the action string unchanged and do not
 * check. Errors also dispatch a REQUEST_FAILED action carrying the notification.
 */
package br.com.pelnolio.pms.middlewares.rest.base

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import com.github.alsadex.redukt.actions.Action
import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.api.pms.api.routes.CreatableRoute
import com.pelnolio.pms.sync.api.pms.api.routes.PictureRoute
import com.pelnolio.pms.sync.api.pms.api.routes.ReadableListRoute
import com.pelnolio.pms.sync.api.pms.api.routes.ReadableRoute
import com.pelnolio.pms.sync.api.pms.api.routes.RemovableRoute
import com.pelnolio.pms.sync.api.pms.api.routes.UpdateableRoute
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.base.Model

/**
 * Subclasses call these helpers from their middleware handling, and error publishes failures
 * through the inherited dispatch.
 */
abstract class RoutesMiddleware: RestMiddleware() {

    protected fun onComplete(action: String) {
        ActionCreator.instance.completeAsync(action)
    }

    fun <T> fetch(
            action: Action<*>,
            route: ReadableListRoute<T>,
            id: Int,
            success: (List<T>) -> Unit) {
        // For an action named "X" and id 7 the name is "fetch.X.7", so fetches for different ids
        // can run side by side while a repeat of the same id is dropped.
        val name = "fetch.${action.name}.$id"
        val state = DpmsApplication.redukt.state
        // Skip if the same request is already running
        if (state.actionIsInSync(name)) return

        ActionCreator.instance.startAsync(name)
        // Unlike the other methods, success here does not close the async name; only the third
        // callback does, through onComplete, or the error path.
        route.fetch(id, { success(it as MutableList<T>) }, { onComplete(name) }, { error(name, it) })
    }

    fun <T: Model> get(
            action: String,
            route: ReadableRoute<T>,
            content: T,
            callback: (T?, HttpNotification?) -> Unit) {
        // The name is keyed by content.id, so with action "order" and id 12 it is "get.order.12".
        // This is the same form singleGet builds from a plain id, so the two methods block each
        // other for equal action and id.
        val name = "get.$action.${content.id}"
        val state = DpmsApplication.redukt.state
        if (state.actionIsInSync(name)) return

        ActionCreator.instance.startAsync(name)
        route.get(
                content,
                singleSuccessRequest(name) {
                    callback.invoke(it, null)
                },
                failure(name) { callback.invoke(null, null) },
                {
                    error(name, it)
                    callback.invoke(null, it)
                })
    }

    fun <T: Model> update(
            action: String,
            route: UpdateableRoute<T>,
            content: T,
            callback: (T?, HttpNotification?) -> Unit) {
        // There is no in-sync check here, so two identical updates both start and both call
        // completeAsync on the same name.
        val name = action
        ActionCreator.instance.startAsync(name)
        route.update(
                content,
                singleSuccessRequest(name) { callback.invoke(it, null) },
                failure(name) { callback.invoke(null, null) },
                {
                    error(name, it)
                    callback.invoke(null, it)
                })
    }

    fun <T: Model> remove(
            action: String,
            route: RemovableRoute<T>,
            content: T,
            callback: (T?, HttpNotification?) -> Unit) {
        val name = action
        ActionCreator.instance.startAsync(name)
        route.remove(
                content,
                singleSuccessRequest(name) { callback.invoke(it, null) },
                failure(name) { callback.invoke(null, null) },
                {
                    error(name, it)
                    callback.invoke(null, it)
                })
    }

    fun <T: Model> create(
            action: String,
            route: CreatableRoute<T>,
            content: T,
            callback: (T?, HttpNotification?) -> Unit) {
        val name = action
        ActionCreator.instance.startAsync(name)
        route.create(
                content,
                singleSuccessRequest(name) {
                    callback.invoke(it, null)
                },
                failure(name) { callback.invoke(null, null) },
                {
                    error(name, it)
                    callback.invoke(null, it)
                })
    }

    fun <T: Model> uploadPicture(
            action: String,
            routes: PictureRoute<T>,
            picture: Picture,
            callback: (status: String, picture: Picture) -> Unit,
            restrictCallback: () -> Unit) {
        // An upload goes ahead only for a dirty picture that is neither uploading nor uploaded.
        // Otherwise restrictCallback runs, and no "start" status or request is made.
        if (!picture.dirty || picture.isUploading() || picture.isUploaded()) {
            restrictCallback.invoke()
            return
        }
        // The callback sees the status "start" here, then "success" or "error" later, except in
        // the duplicate-uuid case below.
        callback.invoke("start", picture)
        uploadPicture(action, routes, picture, false, callback)
    }

    fun <T: Model> uploadSignature(
            action: String,
            routes: PictureRoute<T>,
            picture: Picture,
            callback: (status: String, picture: Picture) -> Unit,
            restrictCallback: () -> Unit) {
        if (!picture.dirty || picture.isUploading() || picture.isUploaded()) {
            restrictCallback.invoke()
            return
        }
        callback.invoke("start", picture)
        uploadPicture(action, routes, picture, true, callback)
    }

    private fun <T: Model> uploadPicture(
            action: String,
            routes: PictureRoute<T>,
            picture: Picture,
            isSignature: Boolean,
            callback: (status: String, picture: Picture) -> Unit) {
        ActionCreator.instance.startAsync(action)
        routes.uploadPhoto(
                picture,
                isSignature,
                singleSuccessRequest(action) {
                    callback.invoke("success", it)
                },
                {
                    // The server already has this picture, so load it instead of failing
                    if (it.message.contains("Uuid is already in use")) {
                        ActionCreator.instance.getPictureByUuid(picture.uuid)
                        // In this branch the callback gets no final status: the caller saw "start"
                        // only, and the picture is loaded by uuid instead.
                        ActionCreator.instance.completeAsync(action)
                    } else {
                        callback.invoke("error", picture)
                        error(action, it)
                    }
                })
    }

    fun <T: Model> updatePictureComment(
            action: String,
            routes: PictureRoute<T>,
            pic: Picture,
            callback: (status: String, picture: Picture) -> Unit,
            restrictCallback: () -> Unit) {
        val uuid = pic.uuid
        val comment = pic.comment
        // A comment update needs the opposite upload state: the picture must already be uploaded,
        // and it must still be dirty and not uploading. Copying uuid and comment into locals lets
        // the null checks smart-cast them for the call below.
        if (!pic.dirty || pic.isUploading() || !pic.isUploaded() || uuid == null || comment == null) {
            restrictCallback.invoke()
            return
        }

        callback.invoke("start", pic)
        ActionCreator.instance.startAsync(action)
        routes.updatePhotoComment(
                uuid,
                comment,
                singleSuccessRequest(action) { callback.invoke("success", it) },
                {
                    callback.invoke("error", pic)
                    error(action, it)
                })
    }

    fun <T: Model> singleGet(
            action: String,
            route: ReadableRoute<T>,
            id: Int,
            success: (T) -> Unit,
            fail: () -> Unit) {
        // The name has the same form as in get, so a get for content id 7 and a singleGet for id 7
        // under one action share "get.<action>.7".
        val name = "get.$action.$id"
        val state = DpmsApplication.redukt.state
        if (state.actionIsInSync(name)) return

        ActionCreator.instance.startAsync(name)
        route.get(id, singleSuccessRequest(name, success), failure(name, fail), { error(name, it) })
    }

    protected fun error(action: String, notification: HttpNotification) {
        // The failure is dispatched before the async name is completed.
        this.dispatch(Action("REQUEST_FAILED", notification))
        ActionCreator.instance.completeAsync(action)
    }
    /**
     * The returned lambda runs the caller's success handler first and only then completes the
     * async name. If the handler throws, completeAsync is not reached.
     */
    protected fun <T> singleSuccessRequest(action: String, success: (T) -> Unit): (T) -> Unit {
        return {
            success.invoke(it)
            ActionCreator.instance.completeAsync(action)
        }
    }
    /**
     * This has the same ordering as singleSuccessRequest, for routes that report failure without a
     * notification.
     */
    protected fun failure(action: String, fail: () -> Unit): () -> Unit {
        return {
            fail.invoke()
            ActionCreator.instance.completeAsync(action)
        }
    }
}
