/*
 * Shows the pictures attached to one record for the column named by its description, and lets the
 * user add a photo, remove a picture or save a picture comment through ActionCreator actions. init
 * and onChanged both go through updateContent, which refreshes the stored record from the app
 * state, filters its pictures by description and stores them for rendering. hasChanged decides
 * whether a new state needs a redraw. Taking a photo registers a one-shot activity result handler
 * that passes each resulting picture to changeCallback.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.content.Intent
import android.view.View
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.extensions.getFlexibleEditable
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.utils.CameraIntent
import com.pelnolio.pms.commons.extensions.toImmutableList
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.extensions.picturesByColumn
import trikita.anvil.Anvil
import trikita.anvil.DSL

class GalleryColumn(context: Context) : ColumnScaffold(context, false) {

    /**
     * Replaced only through change() inside render in updateContent; hasChanged compares it with
     * the new state, so a stale list forces a refresh.
     */
    var pictures: List<Picture> = emptyList()

    fun init(state: AppState, eavColumn: EavColumn, flexible: FlexibleEditable) {
        val description = eavColumn.description
        // A null description is passed on as an empty string here, while onChanged and hasChanged
        // return early on null.
        updateContent(state, flexible, description ?: "")
    }

    override fun buildContent() {
        // Nothing is drawn until a record has been set and the activity reference still resolves.
        val flexibleEditable = this.flexibleEditable ?: return
        val activity = this.activity?.get() ?: return

        DSL.v(Gallery::class.java) {
            val view: View = Anvil.currentView()
            val gallery = view as Gallery
            gallery.pictures(pictures)
            gallery.pickPicture { clickTakePhoto(activity) }
            gallery.onRemovePicture { removePicture(it, flexibleEditable) }
            gallery.updateComment { picture, comment ->
                ActionCreator.getInstance().savePictureComment(picture, comment)
            }
            gallery.activity(activity)
            gallery.editable(gallery.editable)
            gallery.renderIfChanged()
        }
    }

    private fun removePicture(picture: Picture, flexibleEditable: FlexibleEditable) {
        val eavColumn = this.eavColumn ?: return
        ActionCreator.getInstance().removeLocalPicture(flexibleEditable, eavColumn, picture)
    }

    private fun clickTakePhoto(activity: ReactiveActivity) {
        // Without the permission, no picker is launched and no result handler is registered.
        if (!activity.askPermissions(2)) return
        ActionCreator.getInstance().pickPhoto(activity)

        // Registered after launching the picker; handlePictureResult clears it, so it serves a
        // single result.
        activity.setOnActivityResult { request, result, intent ->
            handlePictureResult(activity, request, result, intent)
        }
    }

    private fun handlePictureResult(
        activity: ReactiveActivity,
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        // The permission is checked again before the returned result is read.
        if (!activity.askPermissions(2)) return

        CameraIntent.handleTakePictureResult(
            activity, requestCode, resultCode, intent
        ) {
            // Each picture that CameraIntent yields goes to changeCallback; if none is set, it is
            // dropped.
            changeCallback?.invoke(it)
        }

        // Clearing the handler keeps later results from other requests away from this column.
        activity.setOnActivityResult(null)
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Without a description the pictures cannot be filtered, so no change is reported.
        val description = eavColumn?.description ?: return false

        val oldPictures = getPictures(oldState, description)
        val newPictures = getPictures(newState, description)

        // If old and new state both hold [A, B] but pictures is still [A], the second test
        // triggers a redraw.
        return newPictures != oldPictures ||
                pictures != newPictures ||
                getContent(newState) != getContent(oldState)
    }

    override fun onChanged(state: AppState) {
        val flexibleEditable = this.flexibleEditable ?: return
        val description = eavColumn?.description ?: return

        updateContent(state, flexibleEditable, description)

        renderIfChanged()
    }

    private fun updateContent(
        state: AppState,
        flexibleEditable: FlexibleEditable,
        description: String
    ) {
        // The record must be refreshed first, because getPictures reads this.flexibleEditable;
        // otherwise the filter would run against the previous record.
        this.flexibleEditable = change(
            this.flexibleEditable,
            state.getFlexibleEditable(flexibleEditable)
        )
        val filter = getPictures(state, description)
        val newPictures = mutableListOf<Picture>().apply {
            // A null result, when the state lacks the record, becomes an empty list.
            filter?.let { addAll(it) }
        }
        render {
            pictures = change(pictures, newPictures.toImmutableList())
        }
    }

    private fun getPictures(state: AppState, description: String): List<Picture>? {
        // Gives an empty list before any record is set, but null when the state no longer holds
        // the record.
        val flexibleEditable = this.flexibleEditable ?: return emptyList()
        return state.getFlexibleEditable(flexibleEditable)
            ?.picturesByColumn(description)
    }

    override fun backgroundResource(): Int {
        return android.R.color.transparent
    }

    companion object {
        val pictureIconId = View.generateViewId()
        val commentTextId = View.generateViewId()
        val imageGallery = View.generateViewId()
    }

}
