/*
 * Holds one picture record that is synced as JSON through Jackson. Server fields use snake_case
 * names, and dates are written as strings with milliseconds and a literal Z. These sit beside
 * local-only state, such as localFilePath and the upload and signature flags. Except for the
 * mutable _id, every change is made by copying the data class, so withId and touch return new
 * instances and leave the receiver untouched.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.TouchableModel
import java.io.Serializable
import java.util.Date

/**
 * The _id default is computed from id only at construction, so a later copy(id = ...) keeps the
 * old _id unless it is passed too.
 */
data class Picture(
        override val id: Int = 0,
        val description: String? = null,
        @get:JsonProperty("imageable_id")
        val imageableId: Int? = null,
        @get:JsonProperty("imageable_type")
        val imageableType: String? = null,
        @get:JsonProperty("photo_file_name")
        val photoFileName: String? = null,
        @get:JsonProperty("file_path")
        val filePath: String? = null,
        val localFilePath: String? = null,
        @get:JsonProperty("photo_file_size")
        val photoFileSize: Int? = null,
        @get:JsonProperty("photo_updated_at")
        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
        val photoUpdatedAt: Date? = null,
        val width: Int? = null,
        val height: Int? = null,
        val comment: String? = null,
        val uuid: String? = null,
        val eavColumnId: Int? = null,
        @field:JsonIgnore val uploading: Boolean = false,
        @get:JsonProperty("updated_at")
        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
        override val updatedAt: Date? = null,
        @get:JsonProperty("created_at")
        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
        override val createdAt: Date? = null,
        override val active: Boolean = false,
        override val dirty: Boolean = false,
        override val new: Boolean = false,
        @get:JsonProperty("pending_destroy")
        override val pendingDestroy: Boolean = false,
        @get:JsonProperty("sync_error")
        override val syncError: Boolean = false,
        override val discard: Boolean = false,
        @field:JsonIgnore val isSignature: Boolean = false,
        var _id: Long = id.toLong()

) : TouchableModel<Picture>, Serializable {

    @JsonIgnore
    fun withId(id: Int): Picture {
        // Sets both keys together, because copying with id alone would keep the previous _id.
        return this.copy(id = id, _id = id.toLong())
    }

    @JsonIgnore
    fun isUploading(): Boolean {
        return uploading
    }

    @JsonIgnore
    fun isUploaded(): Boolean {
        // A known width is taken to mean the upload has finished, so a picture with a null width
        // counts as not yet uploaded.
        return width != null
    }

    // Marks the picture as changed locally and clears any previous sync error
    @JsonIgnore
    override fun touch(): Picture {
        // Clearing syncError here means a record that failed before is treated as fresh local
        // work.
        return this.copy(dirty = true, syncError = false)
    }

    companion object {

        /**
         * String status values for sync progress, kept as compile-time constants.
         */
        const val SYNC_START_STATUS = "start"
        const val SYNC_SUCCESS_STATUS = "success"
        const val SYNC_ERROR_STATUS = "error"
    }
}
