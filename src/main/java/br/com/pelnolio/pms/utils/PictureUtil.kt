/*
 * Stores signature images as new Picture records and merges a freshly received picture list with
 * an older one by uuid. A save creates an image file named after a random uuid and builds a
 * Picture flagged new and dirty that points at it. That Picture is returned only after the bytes
 * are written. Both merges carry over the local file path from the older list.
 */
package br.com.pelnolio.pms.utils

import android.content.Context
import android.util.Log
import br.com.pelnolio.pms.models.payloads.SignaturePayload
import com.pelnolio.pms.commons.utils.FileUtil
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import java.io.File
import java.io.IOException
import java.util.UUID

class PictureUtil private constructor() {

    companion object {

        fun saveSignature(context: Context, payload: SignaturePayload<out FlexibleEditable>): Picture? {
            // Returns null when the payload holds no signature bytes; otherwise the content's id
            // and simple class name become the owner fields and the payload name becomes the
            // comment.
            return payload.signatureBytes?.let { bytes ->
                return saveSignature(
                    context,
                    payload.content.id,
                    payload.content.javaClass.simpleName,
                    bytes,
                    payload.name
                )
            } ?: run {
                return@run null
            }
        }

        fun saveSignature(context: Context, imageableId: Int, imageableType: String, signatureBytes: ByteArray, nameFunction: String): Picture? {
            val uuid = UUID.randomUUID().toString()
            val file = createSignatureFile(context, uuid)

            if (file != null) {
                val picture = Picture(
                    localFilePath = file.absolutePath,
                    photoFileName = file.name,
                    description = file.name,
                    imageableId = imageableId,
                    imageableType = imageableType,
                    comment = nameFunction,
                    uuid = uuid,
                    new = true,
                    dirty = true
                )

                // A failed write returns null, as does a file that could not be created.
                if (FileUtil.saveFileToDisk(File(picture.localFilePath), signatureBytes)) {
                    return picture
                }
            }

            return null
        }

        private fun createSignatureFile(context: Context, uuid: String): File? {
            return try {
                FileUtil.createImageFile(context, uuid)
            } catch (e: IOException) {
                Log.e(PictureUtil::class.java.name, e.message.toString())
                null
            }
        }

        fun mergePicsLocalPath(oldPictures: List<Picture>?, newPictures: List<Picture>): MutableList<Picture> {
            // New pictures replace old ones with the same uuid, and the map keeps insertion order:
            // old uuids come first, followed by uuids found only in the new list.
            val map = oldPictures?.associateBy { it.uuid }?.toMutableMap() ?: mutableMapOf()
            map.putAll(newPictures.associateBy { it.uuid })

            // For a uuid in both lists the new record wins but keeps the old file path; old A with
            // path p and new A with path q give A with path p.
            oldPictures?.forEach { picture ->
                map[picture.uuid]?.let { newPicture ->
                    map[picture.uuid] = newPicture.copy(localFilePath = picture.localFilePath)
                }
            }

            return map.values.toMutableList()
        }

        fun mergePictureFields(oldPictures: List<Picture>?, newPictures: List<Picture>): List<Picture> {
            // Unlike the map merge, only the new pictures are returned, in their order. Each takes
            // the path of the first old picture with its uuid, or keeps its own.
            return newPictures.map { newPicture ->
                newPicture.copy(
                    localFilePath = (oldPictures?.firstOrNull { it.uuid == newPicture.uuid } ?: newPicture).localFilePath
                )
            }
        }
    }
}
