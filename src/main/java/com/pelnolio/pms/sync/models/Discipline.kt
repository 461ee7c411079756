/*
 * Holds a discipline record with a description and an optional color, plus the Model fields, under
 * snake_case JSON keys. Unlike DatasheetCategory, it declares no root name.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

data class Discipline
/**
 * Every parameter has a default, so an empty JSON object gives id 0 and _id 0. For id 7, _id
 * starts as 7L and stays so unless reassigned, since only _id is mutable.
 */
constructor(
        override val id: Int = 0,
        @get:JsonProperty("description")
        val description: String = "",
        @get:JsonProperty("color")
        val color: String? = null,
        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
        @get:JsonProperty("updated_at")
        override val updatedAt: Date? = null,
        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
        @get:JsonProperty("created_at")
        override val createdAt: Date? = null,
        override val active: Boolean = false,
        override val dirty: Boolean = false,  // is this ever written to?,
        override val new: Boolean = false,  // is this ever written to?,
        @get:JsonProperty("pending_destroy")
        override val pendingDestroy: Boolean = false,
        @get:JsonProperty("sync_error")
        override val syncError: Boolean = false,
        override val discard: Boolean = false,
        var _id: Long = id.toLong()
) : Model
