/*
 * Holds an Android version string and an optional update date, mapped by Jackson to the keys
 * version and updated_at.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

data class AndroidVersion(
        @get:JsonProperty("version")
        val version: String,
        @param:JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
        @get:JsonProperty("updated_at")
        val updatedAt: Date? = null
)
