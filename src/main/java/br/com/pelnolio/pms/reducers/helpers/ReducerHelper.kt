/*
 * Shared reducer utilities that return new AppState or model values. They append a notification,
 * move the next local id and carry device-side file paths of pictures and signatures from models
 * already in state onto incoming copies of those models. assigningPictureLocalPath picks the state
 * map that matches each model's type and delegates to modifyingPictures. That function fills two
 * caller-owned lists, which then become the copied model's pictures and signatures.
 */
package br.com.pelnolio.pms.reducers.helpers

import android.util.Log
import com.github.alsadex.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.base.FlexibleEditable

/**
 * The class body holds only the companion object, so other reducers call these helpers without an
 * instance.
 */
class ReducerHelper : BaseAnnotatedReducer<AppState>() {
    companion object {

        fun addNotification(
                state: AppState,
                httpNotification: HttpNotification
        ): AppState {
            // Logs the message under this class's simple name before storing it.
            Log.d(ReducerHelper::class.java.simpleName, httpNotification.message)
            // A new list is built so the previous state's notifications stay unchanged. The new
            // notification goes at the end.
            val notifications = ArrayList(state.notifications)
            notifications.add(httpNotification)
            return state.copy(notifications = notifications)
        }

        fun incrementNextAvailableId(
                state: AppState
        ) : AppState {
            // The counter moves down by one per call, e.g. 0 becomes -1 and then -2.
            return state.copy(nextAvailableId = state.nextAvailableId - 1)
        }

        /**
         * Assigning the local path of an edited picture to their respective children models
         */
        fun <T> assigningPictureLocalPath(
            list: List<T>,
            state: AppState
        ): List<Any> {
            val fixedModels = mutableListOf<Any>()
            // Empty input returns an empty list right away.
            if (list.isEmpty()) return fixedModels

            list.forEach { model ->

                val fixedPictures = mutableListOf<Picture>()
                // Fresh lists are made for each model, so pictures from one model never leak into
                // the next.
                val fixedSignatures = mutableListOf<Picture>()

                // Elements of any other type match no branch and are not added, so the result can
                // be shorter than the input.
                when (model) {

                    is Inspect -> {
                        // Looks up the stored version by the same id. A null result means the
                        // model is new, and its pictures keep their own paths.
                        val oldModelInState: FlexibleEditable? = state.inspects[model.id]
                        modifyingPictures(oldModelInState, fixedPictures, fixedSignatures, model)
                        fixedModels.add(
                            model.copy(
                                pictures = fixedPictures,
                                signatures = fixedSignatures
                            )
                        )
                    }

                    is Scope -> {
                        val oldModelInState: FlexibleEditable? = state.scopes[model.id]
                        modifyingPictures(oldModelInState, fixedPictures, fixedSignatures, model)
                        fixedModels.add(
                            model.copy(
                                pictures = fixedPictures,
                                signatures = fixedSignatures
                            )
                        )
                    }

                    is Progress -> {
                        val oldModelInState: FlexibleEditable? = state.progresses[model.id]
                        modifyingPictures(oldModelInState, fixedPictures, fixedSignatures, model)
                        fixedModels.add(
                            model.copy(
                                pictures = fixedPictures,
                                signatures = fixedSignatures
                            )
                        )
                    }

                    is Datasheet -> {
                        val oldModelInState: FlexibleEditable? = state.datasheets[model.id]
                        modifyingPictures(oldModelInState, fixedPictures, fixedSignatures, model)
                        fixedModels.add(
                            model.copy(
                                pictures = fixedPictures,
                                signatures = fixedSignatures
                            )
                        )
                    }

                    is ProgressService -> {
                        val oldModelInState: FlexibleEditable? = state.progressServices[model.id]
                        modifyingPictures(oldModelInState, fixedPictures, fixedSignatures, model)
                        fixedModels.add(
                            model.copy(
                                pictures = fixedPictures,
                                signatures = fixedSignatures
                            )
                        )
                    }

                }
            }
            // The result is typed List<Any>, so callers cast elements back to their model type.
            return fixedModels
        }

        /**
         * Copies the local path of matching pictures and signatures in the state onto the new ones
         */
        private fun modifyingPictures(
                flexibleEditableInState: FlexibleEditable?,
                newPictureList: MutableList<Picture>,
                newSignatureList: MutableList<Picture>,
                newFlexibleEditable: FlexibleEditable
        ) {

            // Keeps the order of the incoming pictures. Each picture whose id matches a stored one
            // takes that stored localFilePath, and the rest are added unchanged. E.g. incoming
            // picture id 7 with stored picture id 7 at path p ends up with path p.
            newFlexibleEditable.pictures.forEach { picture ->
                var newPicture = picture
                val pictures = flexibleEditableInState?.pictures
                // With duplicate ids among stored pictures, the first match wins.
                val oldPicture = pictures?.firstOrNull { it.id == newPicture.id }
                if (oldPicture != null) {
                    // Only localFilePath is taken from the stored picture. Every other field comes
                    // from the incoming one.
                    newPicture = newPicture.copy(
                            localFilePath = oldPicture.localFilePath
                    )
                }
                newPictureList.add(newPicture)
            }

            // Signatures are matched by id against the stored model's signatures in the same way.
            newFlexibleEditable.signatures.forEach { signature ->
                var newSignature = signature
                val signatures = flexibleEditableInState?.signatures
                val oldSignature = signatures?.firstOrNull { it.id == newSignature.id }
                if (oldSignature != null) {
                    newSignature = newSignature.copy(
                            localFilePath = oldSignature.localFilePath
                    )
                }
                newSignatureList.add(newSignature)
            }
        }

    }

}
