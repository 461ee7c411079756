/*
 * Sends a Picture's local image file to the server as a multipart upload and sends a new comment
 * for a picture, adding both to what RemovableRoute provides. The public uploadPhoto checks the
 * picture. The private overload then builds the file part, the comment body and the form params,
 * and buildUploadCall passes them to the subclass's photo or signature call before it is enqueued.
 * Rejected input, and exceptions raised while building or enqueuing, reach the error callback at
 * once; server results arrive later through handleResponse.
 */
package com.pelnolio.pms.sync.api.pms.api.routes

import android.util.Log
import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.commons.error.TypeOfNotification
import com.pelnolio.pms.sync.api.pms.api.InspectRoutes
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Subproject
import com.pelnolio.pms.sync.models.base.Model
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call

abstract class PictureRoute<T> (credentials: String, subproject: Subproject?) : RemovableRoute<T>(credentials, subproject) where T : Model {

  /**
   * The checks run in order and the first one that fails ends the upload: a missing eavColumnId,
   * then a null or empty path, then a file absent on disk. Each is reported as a WARNING with code
   * -1.
   */
  fun uploadPhoto(picture: Picture, isSignature: Boolean, success: (Picture) -> Unit,
                  error: (error: HttpNotification) -> Unit) {
    if (picture.eavColumnId == null) {
      invokeError(EAV_COLUMN_ID_NULL_MSG, error)
      return
    }
    if (picture.localFilePath == null ||
        picture.localFilePath?.isEmpty() == true) {
      invokeError(PICTURE_LOCAL_PATH_NULL_MSG, error)
      return
    }
    val file = File(picture.localFilePath)
    if (!file.exists()) {
      invokeError(PHOTO_FILE_DOES_NOT_EXIST_MSG, error)
      return
    }
    uploadPhoto(picture, success, error, isSignature, file)
  }

  private fun uploadPhoto(picture: Picture, success: (Picture) -> Unit, error: (HttpNotification) -> Unit,
                          isSignature: Boolean, file: File) {
    try {
      // The form field is always named picture and carries the file's own name; the media type is
      // image/jpg whatever the file's contents.
      val picturePart = MultipartBody.Part.createFormData("picture", file.name,
                                                          RequestBody.create(IMAGE_JPG_MEDIA_TYPE, file))
      // A null comment is sent as an empty text/plain body, so the comment part is built for every
      // upload.
      val commentBody = RequestBody.create(TEXT_PLAIN_MEDIA_TYPE, picture.comment ?: "")
      val call = buildUploadCall(picture, isSignature, buildPhotoUploadParams(picture), picturePart, commentBody)
      // success runs only when the parsed response body is non-null.
      call.enqueue(super.handleResponse(error) { newPicture ->
        newPicture?.let { success(newPicture) }
      })
    } catch (e: Exception) {
      Log.e(PictureRoute::class.java.simpleName, e.message, e)
      error(HttpNotification(e))
    }
  }

  private fun buildUploadCall(picture: Picture, isSignature: Boolean, params: MutableMap<String, String>,
                              picturePart: MultipartBody.Part, commentBody: RequestBody): Call<Picture> {
    // isSignature only selects which subclass call is used; both receive the same parts and
    // params.
    return if (isSignature) {
      uploadSignatureCall(picture, params, picturePart, commentBody)
    } else {
      uploadPhotoCall(picture, params, picturePart, commentBody)
    }
  }

  private fun buildPhotoUploadParams(picture: Picture): MutableMap<String, String> {
    val params = defaultParams()
    params["uuid"] = picture.uuid ?: ""
    // eavColumnId is non-null on this path, since only the checked uploadPhoto reaches here; a
    // null uuid is sent as an empty string.
    params["eav_column_id"] = picture.eavColumnId.toString()
    return params
  }

  abstract fun uploadPhotoCall(picture: Picture,
                               params: Map<String, String>,
                               filePart: MultipartBody.Part,
                               commentBody: RequestBody): Call<Picture>

  abstract fun uploadSignatureCall(picture: Picture,
                                   params: Map<String, String>,
                                   filePart: MultipartBody.Part,
                                   commentBody: RequestBody): Call<Picture>

  fun updatePhotoComment(uuid: String, comment: String,
                         success: (Picture) -> Unit,
                         error: (error: HttpNotification) -> Unit) {
    try {
      // The new comment travels in the default params, while the uuid is passed to
      // updatePictureComment as its own argument.
      val params = defaultParams()
      params["comment"] = comment
      routes.updatePictureComment(credentials, uuid, params).enqueue(super.handleResponse(error) { newPicture ->
        newPicture?.let { success(newPicture) }
      })
    } catch (e: Exception) {
      Log.e(InspectRoutes::class.java.simpleName, e.message, e)
      error(HttpNotification(e))
    }
  }

  private fun invokeError(message: String, error: (HttpNotification) -> Unit) {
    Log.e(PictureRoute::class.java.simpleName, message)
    error(HttpNotification(message, -1, TypeOfNotification.WARNING))
  }

  companion object {
    private val TEXT_PLAIN_MEDIA_TYPE = "text/plain".toMediaTypeOrNull()
    private val IMAGE_JPG_MEDIA_TYPE = "image/jpg".toMediaTypeOrNull()
    const val PICTURE_LOCAL_PATH_NULL_MSG = "Picture local file path is null or empty"
    const val PHOTO_FILE_DOES_NOT_EXIST_MSG = "Photo file does not exist"
    const val EAV_COLUMN_ID_NULL_MSG = "Picture EavColumn id is null"
  }
}
