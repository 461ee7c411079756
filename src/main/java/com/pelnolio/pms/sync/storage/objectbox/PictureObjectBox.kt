/*
 * Keeps Picture records linked to their owning entities through two fields: imageableId holds the
 * owner's id and imageableType holds a class name from SyncConstants.getClassName. Loading queries
 * the pictures for each item and returns copies that carry them. Saving gathers each item's
 * pictures and upserts them by uuid. Removing deletes the pictures that match an owner or a uuid.
 * containsPictures decides, from the interfaces a class declares, whether any of this work runs.
 * ObjectBox calls these methods around its own entity reads, writes and removals.
 */
package com.pelnolio.pms.sync.storage.objectbox

import android.util.Log

import com.pelnolio.pms.sync.api.pms.model.SyncConstants
import com.pelnolio.pms.sync.models.BaseProgress
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Picture_
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Pictures

import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.query.Query

object PictureObjectBox {

    fun <T> loadPictures(
        boxStore: BoxStore?,
        list: List<T>?,
        clazz: Class<T>
    ): List<T>? {
        // Without a store, or for types without pictures, the list is returned as it is.
        if (boxStore == null) return list

        if (!this.containsPictures(list, clazz)) return list

        val box = boxStore.boxFor(Picture::class.java)

        // Each item runs its own query on id and type name, so n items make n queries.
        return list?.map {
            val id = (it as FlexibleEditable).id

            val pictures = loadPictures(
                box = box,
                imageableId = id,
                className = SyncConstants.getClassName(clazz)
            )

            copyPictures(it, pictures)
        }
    }

    fun <T> putPictures(
        boxStore: BoxStore?,
        item: T,
        clazz: Class<T>
    ) {
        this.putPictures(
            boxStore = boxStore,
            list = listOf(item),
            clazz = clazz
        )
    }

    fun <T> putPictures(
        boxStore: BoxStore?,
        list: List<T>,
        clazz: Class<T>
    ) {
        boxStore ?: return

        if (!this.containsPictures(list, clazz)) return

        // Items whose getAllPictures returns null add nothing, and the remaining lists are joined
        // into one.
        val pictures = list.mapNotNull {
            (it as FlexibleEditable).getAllPictures()
        }.flatten()

        if (pictures.isNotEmpty()) {
            Log.d("PictureObjectBox", "Saving ${pictures.size} pictures for ${clazz.simpleName}")

            // Each picture takes the _id of an already stored picture with the same uuid, so put
            // overwrites that row instead of adding a duplicate. For example, if uuid "a" is
            // stored with _id 7, the incoming copy gets _id 7 and replaces row 7.
            boxStore.boxFor(Picture::class.java).put(
                pictures.map { picture ->
                    // Reuse the stored _id of a picture with the same uuid
                    val orig = boxStore.boxFor(Picture::class.java).query()
                        .equal(
                            Picture_.uuid,
                            picture.uuid ?: ""
                        )
                        .build()
                        .findFirst()

                    picture.copy(
                        _id = orig?._id ?: picture._id
                    )
                }
            )
        }
    }

    /**
     * Both interfaces must be declared directly on clazz, because Class.interfaces does not list
     * interfaces inherited from superclasses.
     */
    fun <T> removePictures(boxStore: BoxStore?, imageableId: Int, clazz: Class<T>) {
        boxStore ?: return

        if (!clazz.interfaces.contains(Pictures::class.java)) return

        if (!clazz.interfaces.contains(FlexibleEditable::class.java)) return

        val box = boxStore.boxFor(Picture::class.java)

        this.removePictures(box, imageableId, SyncConstants.getClassName(clazz))
    }

    private fun loadPictures(
        box: Box<Picture>,
        imageableId: Int,
        className: String
    ): List<Picture> {
        return query(
            box = box,
            imageableId = imageableId,
            className = className
        ).find()
    }

    /**
     * Returns the number of pictures that Query.remove deleted.
     */
    private fun removePictures(
        box: Box<Picture>,
        imageableId: Int,
        className: String
    ): Long {
        return query(
            box = box,
            imageableId = imageableId,
            className = className
        ).remove()
    }

    /**
     * Deletes all pictures with this uuid, whatever their owner.
     */
    fun removePicture(
        boxStore: BoxStore?,
        uuid: String
    ) {
        boxStore ?: return
        boxStore.boxFor(Picture::class.java).query()
            .equal(
                Picture_.uuid,
                uuid
            )
            .build()
            .remove()
    }

    // MARK: - Utils

    fun <T> containsPictures(
        list: List<T>?,
        clazz: Class<T>
    ): Boolean {
        // A null or empty list counts as having no pictures, so loading and saving skip it.
        if (list.isNullOrEmpty()) return false

        if (!clazz.interfaces.contains(Pictures::class.java)) return false

        // The type must declare Pictures and also either FlexibleEditable or BaseProgress. Only
        // interfaces declared directly on clazz are checked.
        if (!clazz.interfaces.contains(FlexibleEditable::class.java) && !clazz.interfaces.contains(
                BaseProgress::class.java)
        ) return false

        return true
    }

    private fun query(
        box: Box<Picture>,
        imageableId: Int,
        className: String
    ): Query<Picture> {
        // A picture matches only when both the owner id, widened to Long, and the owner type name
        // match.
        return box.query()
            .equal(
                Picture_.imageableId,
                imageableId.toLong()
            )
            .and()
            .equal(
                Picture_.imageableType,
                className
            )
            .build()
    }

    private fun <T> copyPictures(
        obj: T,
        pictures: List<Picture>
    ): T {
        // Objects that are not Pictures are returned unchanged. The unchecked cast assumes that
        // copyWithPictures returns the same type as obj.
        @Suppress("UNCHECKED_CAST")
        return when (obj) {
            is Pictures<*> -> obj.copyWithPictures(pictures) as T
            else -> obj
        }
    }
}
