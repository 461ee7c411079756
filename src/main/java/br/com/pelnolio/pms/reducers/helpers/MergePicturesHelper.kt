/*
 * Merges an incoming FlexibleEditable record with the version already held in the app state, so
 * unsynced local changes survive. merge runs these steps in order: keep the local pendingDestroy
 * flag, keep forbidden columns while local media is dirty, combine picture fields, then rebuild
 * the picture and signature lists. Each step works on a new copy. If the state holds no matching
 * record, the incoming one is returned untouched.
 */
package br.com.pelnolio.pms.reducers.helpers

import br.com.pelnolio.pms.utils.PictureUtil
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.UpdatableModel
import com.pelnolio.pms.sync.models.extensions.getDirtyPictures
import com.pelnolio.pms.sync.models.extensions.getUploadedPictures

object MergePicturesHelper {

    fun merge(newFlexible: FlexibleEditable, state: AppState): FlexibleEditable {
        val actualFlexible = state.getFlexible(newFlexible) ?: return newFlexible
        // The incoming record keeps its own dirty flag (an edit stays to be sent) and the local
        // pendingDestroy flag, so a pending local delete survives the merge.
        var newFlex = (newFlexible as UpdatableModel).baseCopy(
            pendingDestroy = actualFlexible.pendingDestroy
        ) as FlexibleEditable

        newFlex = mergeFlexibleColumns(actualFlexible, state, newFlex)

        val picturesToSync = PictureUtil.mergePictureFields(
            actualFlexible.pictures.toMutableList(),
            newFlex.pictures.toMutableList()
        )
        newFlex = newFlex.copyPictures(pictures = picturesToSync) as FlexibleEditable

        // The local copy also receives the merged pictures. mergePictures only uses it to look the
        // stored record up again, while mergeSignatures reads its synced signatures.
        var actualFlex = actualFlexible as FlexibleEditable
        actualFlex = actualFlex.copyPictures(pictures = picturesToSync) as FlexibleEditable
        newFlex = mergePictures(state, actualFlex, newFlex)

        return mergeSignatures(state, actualFlex, newFlex)
    }

    private fun mergeFlexibleColumns(
        actualFlexible: FlexibleEditable,
        state: AppState,
        newFlexible: FlexibleEditable
    ): FlexibleEditable {
        var newFlex = newFlexible

        // Forbidden columns are taken from the local record only while it has dirty pictures or
        // signatures. In the map sum the right side wins, so local values replace incoming ones
        // with the same key.
        if (actualFlexible.hasDirtyPictures() || actualFlexible.hasDirtySignatures()) {
            val forbiddenFields = state.forbidColumnsToBeCopied(
                actualFlexible.eavTemplateId
            ).toTypedArray()
            val fields = actualFlexible.flexibleColumns.filter {
                forbiddenFields.contains(it.key)
            }
            newFlex = newFlex.copyFlexibleFields((newFlex.flexibleColumns + fields).toMutableMap())
        }

        return newFlex
    }

    private fun mergePictures(
        state: AppState,
        actualFlex: FlexibleEditable,
        newFlex: FlexibleEditable
    ): FlexibleEditable {
        val actualFlexible = state.getFlexible(actualFlex) ?: return newFlex
        val uploadedPictures = actualFlexible.getUploadedPictures()
        val dirtyPictures = actualFlexible.getDirtyPictures()

        // A dirty picture stays if it is already uploaded or if no uploaded picture shares its
        // uuid.
        val picturesWithNoDuplicates = dirtyPictures.filter {
            it.isUploaded() || uploadedPictures.none { pic -> pic.uuid == it.uuid }
        }
        // An uploaded picture stays unless a kept dirty picture has the same uuid.
        val picturesDeletedOnRemoteServer = uploadedPictures.filter { localPic ->
            picturesWithNoDuplicates.none { localPic.uuid == it.uuid }
        }
        // The set keeps insertion order, so kept dirty pictures come first and win in distinctBy;
        // the list is then sorted by uuid.
        return newFlex.copyPictures(
            pictures = mutableSetOf<Picture>().run {
                this.addAll(picturesWithNoDuplicates)
                this.addAll(picturesDeletedOnRemoteServer)
                this
            }
            .asSequence()
            .distinctBy(Picture::uuid)
            .sortedBy(Picture::uuid)
            .toList()
        )
    }

    private fun mergeSignatures(
        state: AppState,
        actualFlex: FlexibleEditable,
        newFlex: FlexibleEditable
    ): FlexibleEditable {
        val actualFlexible = state.getFlexible(actualFlex) ?: return newFlex
        // Synced signatures come from the passed copy, while dirty ones come from the stored
        // record. A dirty one is dropped when a synced signature has the same uuid, and the result
        // is then deduplicated and sorted by uuid.
        val synced = actualFlex.signatures.filter { !it.dirty }
        val dirty = actualFlexible.signatures.filter {
            it.dirty && synced.none { s -> s.uuid == it.uuid }
        }
        return newFlex.copyPictures(
            signatures = mutableSetOf<Picture>().run {
                    this.addAll(dirty)
                    this.addAll(synced)
                    this
                }
                .asSequence()
                .distinctBy(Picture::uuid)
                .sortedBy(Picture::uuid)
                .toList()
        )
    }
}
