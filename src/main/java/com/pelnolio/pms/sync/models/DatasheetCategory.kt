/*
 * Holds a datasheet category record that Jackson reads and writes, along with the fields Model
 * requires. Every property has a default, so a record with missing keys still builds: id 0, an
 * empty description, null dates and false flags.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * With root wrapping on, the object sits under this key. The Z in the date pattern is a literal,
 * so the time zone comes from the mapper, not from the text.
 */
@JsonRootName("datasheet_category")
data class DatasheetCategory(
        override val id: Int = 0,
        @get:JsonProperty("subproject_id")
        val subprojectId: Int? = null,
        @get:JsonProperty("description")
        val description: String = "",
        @JsonFormat(pattern= "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape= JsonFormat.Shape.STRING )
        @get:JsonProperty("updated_at")
        override val updatedAt: Date? = null,
        @JsonFormat(pattern= "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape= JsonFormat.Shape.STRING )
        @get:JsonProperty("created_at")
        override val createdAt: Date? = null,
        override val active: Boolean = false,
        override val dirty: Boolean = false, // is this ever written to?
        override val new: Boolean = false, // is this ever written to?
        @get:JsonProperty("pending_destroy")
        override val pendingDestroy: Boolean = false,
        @get:JsonProperty("sync_error")
        override val syncError: Boolean = false,
        override val discard: Boolean = false,
        var _id: Long = id.toLong()
) : Model
