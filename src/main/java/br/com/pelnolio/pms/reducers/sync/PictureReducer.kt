/*
 * Applies the upload lifecycle of pictures and signatures, picture comments and local picture
 * removal to AppState. Pictures go through getPicture and mutatePicture, signatures through
 * getSignature and mutateSignature. A started action sets uploading. A success action clears
 * uploading, dirty and syncError while keeping the stored localFilePath. A failed action clears
 * uploading and sets syncError. Removal works on the flexible that owns the picture and stamps its
 * updatedAt with the current time.
 */
package br.com.pelnolio.pms.reducers.sync

import br.com.pelnolio.pms.models.payloads.PictureCommentPayload
import br.com.pelnolio.pms.models.payloads.RemovePicturePayload
import br.com.pelnolio.pms.models.payloads.UploadedPicturePayload

import com.github.alsadex.redukt.actions.Reduce
import com.github.alsadex.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import java.util.Date

class PictureReducer : BaseAnnotatedReducer<AppState>() {
    /**
     * Only uploading is set; dirty and syncError keep their previous values.
     */
    @Reduce(action = "UPLOAD_PICTURE_STARTED")
    fun uploadPictureStarted(state: AppState, picture: Picture): AppState {
        return state.mutatePicture(picture) {
            it.copy(uploading = true)
        }
    }

    @Reduce(action = "UPLOAD_PICTURE_SUCCESS")
    fun uploadPictureSuccess(state: AppState, uploadedPicture: UploadedPicturePayload): AppState {
        val picture = uploadedPicture.picture

        // When the stored picture cannot be found the state is returned unchanged. Otherwise id,
        // _id, filePath and the dimensions come from the payload, and localFilePath comes from the
        // stored copy.
        return state.getPicture(picture)?.let { oldPicture ->
            state.mutatePicture(picture) {
                it.copy(
                    id = picture.id,
                    filePath = picture.filePath,
                    localFilePath = oldPicture.localFilePath,
                    width = picture.width,
                    height = picture.height,
                    uploading = false,
                    dirty = false,
                    syncError = false,
                    _id = picture._id
                )
            }
        } ?: state
    }

    @Reduce(action = "UPLOAD_PICTURE_FAILED")
    fun uploadPictureFailed(state: AppState, picture: Picture): AppState {
        return state.mutatePicture(picture) {
            // syncError stays true until an upload success or UPDATE_PICTURE_SYNC_STATUS clears
            // it.
            it.copy(uploading = false, syncError = true)
        }
    }

    @Reduce(action = "UPLOAD_SIGNATURE_STARTED")
    fun uploadSignatureStarted(state: AppState, picture: Picture): AppState {
        return state.mutateSignature(picture) {
            it.copy(uploading = true)
        }
    }

    @Reduce(action = "UPLOAD_SIGNATURE_SUCCESS")
    fun uploadSignatureSuccess(state: AppState, picture: Picture): AppState {
        // The signature is read before the mutation so its localFilePath can be carried over.
        // Unlike the picture success handler there is no early return, so a missing signature
        // gives a null localFilePath in the copy.
        val signature = state.getSignature(picture)

        return state.mutateSignature(picture) {
            it.copy(
                width = picture.width,
                height = picture.height,
                localFilePath = signature?.localFilePath,
                uploading = false,
                dirty = false,
                syncError = false
            )
        }
    }

    @Reduce(action = "UPLOAD_SIGNATURE_FAILED")
    fun uploadSignatureFailed(state: AppState, picture: Picture): AppState {
        // Mirrors the picture failure: uploading is cleared and syncError is raised.
        return state.mutateSignature(picture) {
            it.copy(uploading = false, syncError = true)
        }
    }

    @Reduce(action = "UPDATE_PICTURE_SYNC_STATUS")
    fun updatePictureSyncStatus(state: AppState, picture: Picture): AppState {
        // Clears only syncError; uploading and dirty are left as they were.
        return state.mutatePicture(picture) {
            it.copy(
                syncError = false
            )
        }
    }

    @Reduce(action = "SAVE_PICTURE_COMMENT")
    fun savePictureComment(state: AppState, payload: PictureCommentPayload): AppState {
        return state.mutatePicture(payload.picture) {
            // dirty stays true until an upload success resets it.
            it.copy(
                comment = payload.comment,
                dirty = true
            )
        }
    }

    @Reduce(action = "REMOVE_LOCAL_PICTURE")
    fun removePicture(state: AppState, payload: RemovePicturePayload): AppState {
        // An unknown flexible leaves the state unchanged. Otherwise removePicture yields a new
        // flexible whose columns and pictures are copied onto the stored one, and the result is
        // cast back to FlexibleEditable.
        return state.getFlexible(payload.flexible)?.let { flexible ->
            flexible.removePicture(payload.column, payload.picture).let { newFlexible ->
                state.mutateFlexible(newFlexible) {
                    it.copyFlexibleFields(newFlexible.flexibleColumns)
                        .copyPictures(newFlexible.pictures)
                        .baseCopy(updatedAt = Date()) as FlexibleEditable
                }
            }
        } ?: state
    }
}
