/*
 * Holds only a record id and its update time, read from JSON as a string in a fixed millisecond
 * pattern.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

data class Inactive(
        @get:JsonProperty("id") val id: Int,
        @get:JsonProperty("updated_at") @JsonFormat(pattern="yyyy-MM-dd\'T\'HH:mm:ss.SSS\'Z\'", shape=JsonFormat.Shape.STRING) val updatedAt: Date? = null
)
