/*
 * Lets the user take a photo or pick one from the gallery and turns the result into a Picture.
 * openImageIntent marks the CHOOSING_IMAGE async task started, prepares a camera intent that
 * writes to a fresh file whose path it stores in lastPicturePath, and launches a chooser.
 * handleTakePictureResult takes the matching activity result, resolves either the gallery path or
 * that camera file, and hands it to reduceFileSize. reduceFileSize shrinks the image on a
 * background thread and invokes the callback with a dirty Picture. Most paths finish by calling
 * completeAsync for CHOOSING_IMAGE.
 */
package br.com.pelnolio.pms.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Log
import androidx.core.content.FileProvider
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.inspections.InspectionEditActivity
import com.pelnolio.pms.commons.utils.FileUtil
import com.pelnolio.pms.commons.utils.ImgUtil
import com.pelnolio.pms.sync.models.Picture
import java.io.File
import java.io.IOException
import java.util.Date
import java.util.UUID
import kotlin.concurrent.thread

private const val MAX_FILE_SIZE = 4.9

private const val CHOOSING_IMAGE = "CHOOSING_IMAGE"

object CameraIntent {
    private const val ADD_PHOTO_INTENT = 2

    /**
     * Shared between the two public calls and reset on each open, so an empty value at result time
     * means no camera file was prepared; only one capture can be pending at once.
     */
    private var lastPicturePath: String = ""

    @JvmStatic
    fun openImageIntent(activity: Activity) {
        ActionCreator.getInstance().startAsync(CHOOSING_IMAGE)
        val takePhotoIntent = ArrayList<Parcelable>()
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // The camera option is offered only when some app can handle image capture.
        if (captureIntent.resolveActivity(activity.packageManager) != null) {
            takePhotoIntent.add(captureIntent)
        }

        var imageFile: File? = null
        lastPicturePath = ""
        // If file creation fails the error is only logged; the chooser still opens, but a camera
        // result later finds lastPicturePath empty.
        try {
            val fileId = UUID.randomUUID().toString()
            imageFile = FileUtil.createImageFile(activity, fileId)
        } catch (e: IOException) {
            Log.e(InspectionEditActivity::class.java.name, e.message.toString())
        }

        if (imageFile != null) {
            val imageUri = FileProvider.getUriForFile(activity, "${activity.applicationContext.packageName}.provider", imageFile)
            lastPicturePath = imageFile.absolutePath
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            activity.setResult(Activity.RESULT_OK, captureIntent)
        }

        val getImageIntent = Intent()
        getImageIntent.type = "image/*"
        getImageIntent.action = Intent.ACTION_GET_CONTENT

        val intentChooser = Intent.createChooser(getImageIntent, activity.getString(R.string.camera_or_gallery))
        // The camera intent goes in as an initial intent, so it appears alongside the gallery
        // picker in one chooser.
        intentChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, takePhotoIntent.toTypedArray())

        activity.startActivityForResult(intentChooser, ADD_PHOTO_INTENT)
    }

    fun handleTakePictureResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?, callback: (picture: Picture) -> Unit) {
        if (requestCode == ADD_PHOTO_INTENT) {
            if (resultCode == Activity.RESULT_OK) {
                // A result counts as a camera result when there is no data, no URI, or the capture
                // action; camera apps writing to EXTRA_OUTPUT may return no data.
                val isCamera = data == null || data.data == null || data.action ==  MediaStore.ACTION_IMAGE_CAPTURE

                if (!isCamera) {
                    try {
                        val selectedImageUri = data?.data
                        val path =
                                if (selectedImageUri != null) {
                                    FileUtil.getPath(context, selectedImageUri)
                                } else {
                                    null
                                }
                        if (path != null) {
                            val selectedFile = File(path)
                            // The resolved file is passed through FileUtil.createImageFile before
                            // shrinking, so the selected file itself is not what gets reduced.
                            reduceFileSize(FileUtil.createImageFile(context, selectedFile), callback)
                        } else {
                            ActionCreator.getInstance().completeAsync(CHOOSING_IMAGE)
                        }
                    } catch (e: NullPointerException) {
                        Log.e(CameraIntent::class.java.name, "Failed to load", e)
                        ActionCreator.getInstance().completeAsync(CHOOSING_IMAGE)
                    }
                } else if (lastPicturePath.isEmpty()) {
                    ActionCreator.getInstance().completeAsync(CHOOSING_IMAGE)
                } else {
                    // Scanning registers the captured file with the media store; reduction starts
                    // from the scanned path in the scan callback.
                    MediaScannerConnection.scanFile(context, arrayOf(lastPicturePath), null) { scannedPath, _ ->
                        try {
                            val file = File(scannedPath)
                            reduceFileSize(file, callback)
                        } catch (exception: NullPointerException) {
                            Log.e(CameraIntent::class.java.name, "Failed to load", exception)
                        }
                    }
                }
            } else
                ActionCreator.getInstance().completeAsync(CHOOSING_IMAGE)
        } else {
            ActionCreator.getInstance().completeAsync(CHOOSING_IMAGE)
        }
    }

    private fun reduceFileSize(file: File, callback: (picture: Picture) -> Unit) {
        // Work runs on a new thread, so the callback is invoked off the caller's thread.
        // completeAsync runs whether or not reduction produced a file, and a null result skips the
        // callback.
        thread {
            val newReducedFile = ImgUtil.reduceFileSize(file, MAX_FILE_SIZE)
            newReducedFile?.let {
                callback(buildPicture(it))
            }
            ActionCreator.getInstance().completeAsync(CHOOSING_IMAGE)
        }
    }

    /**
     * New pictures start dirty and pending upload with a fresh uuid; photoFileName and description both hold
     * the file name.
     */
    fun buildPicture(imageFile: File): Picture {
        return Picture(
                localFilePath = imageFile.absolutePath,
                description = imageFile.name,
                createdAt = Date(),
                photoFileName = imageFile.name,
                uuid = UUID.randomUUID().toString(),
                dirty = true
        )
    }
}
