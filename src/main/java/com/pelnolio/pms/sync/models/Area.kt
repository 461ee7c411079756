/*
 * Holds one area record for sync: its description, customer site link, timestamps and sync state
 * flags, implementing Model. The two timestamps use a pattern in which Z is a quoted literal, so
 * it is matched as text rather than read as an offset.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * Every parameter has a default, so an Area can be built empty or from partial JSON. Only _id is
 * var. Because _id is in the primary constructor, it takes part in data class equals and copy.
 */
data class Area(
        override val id: Int = 0,
        @get:JsonProperty("description") val description: String? = null,
        @get:JsonProperty("customer_site_id") val customerSiteId: Int? = null,
        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
        @get:JsonProperty("updated_at") override val updatedAt: Date? = null,
        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
        @get:JsonProperty("created_at") override val createdAt: Date? = null,
        override val active: Boolean = false,
        override val dirty: Boolean = false,
        override val new: Boolean = false,
        @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
        @get:JsonProperty("sync_error") override val syncError: Boolean = false,
        override val discard: Boolean = false,
        var _id: Long = 0
): Model
