/*
 * Holds the metadata of one attachment record exchanged as JSON, mapping snake_case keys to its
 * properties through Jackson annotations, and is Serializable. Every field has a default: id 0,
 * active true and the rest null. getLink combines a caller-given name with the id to build the
 * attachment's download URL.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable
import java.util.Date

/**
 * The getters carry the JSON key names, while the date patterns sit on the constructor parameters,
 * so they govern how incoming timestamp strings such as "yyyy-MM-ddTHH:mm:ss.SSSZ" are read.
 */
data class Attachment constructor(@get:JsonProperty("id")
                             val id: Int = 0,
                             @get:JsonProperty("description")
                             val description: String? = null,
                             @get:JsonProperty("attachable_id")
                             val attachableId: Int? = null,
                             @get:JsonProperty("attachable_type")
                             val attachableType: String? = null,
                             @get:JsonProperty("attachment_file_name")
                             val fileName: String? = null,
                             @get:JsonProperty("attachment_content_type")
                             val contentType: String? = null,
                             @get:JsonProperty("attachment_file_size")
                             val fileSize: Int? = null,
                             @get:JsonProperty("file_path")
                             val filePath: String? = null,
                             @get:JsonProperty("uuid")
                             val uuid: String? = null,
                             @get:JsonProperty("file_category_id")
                             val fileCategoryId: Int? = null,
                             @get:JsonProperty("updated_at")
                             @param:JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                             val updatedAt: Date? = null,
                             @get:JsonProperty("created_at")
                             @param:JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                             val createdAt: Date? = null,
                             @get:JsonProperty("active") val active: Boolean = true) : Serializable {


    fun getLink(flexibleName: String?): String {
        return StringBuilder().apply {
            append("https://api.example/")
            // A null name appends the text "null", since StringBuilder writes a null string that
            // way.
            append(flexibleName?.toLowerCase())
            append('/')
            append(id)
            append("/download_attachment")
        }.toString()
    }
}
