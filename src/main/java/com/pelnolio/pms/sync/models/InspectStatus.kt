/*
 * Holds one inspection status record for Jackson. Getter annotations map snake_case JSON keys to
 * the camelCase properties, and both dates are written as text in a fixed pattern. The companion
 * object supplies the status key strings.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * Every parameter has a default, so any argument may be left out. _id is the only var, and because
 * it sits in the constructor it counts in equals, hashCode and copy.
 */
data class InspectStatus(
    override val id: Int = 0,

    val description: String = "",

    @get:JsonProperty("i18n_id")
    val i18nId: String = "",

    @get:JsonProperty("updated_at")
    @JsonFormat(
        pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        shape = JsonFormat.Shape.STRING
    )
    override val updatedAt: Date? = null,

    @get:JsonProperty("created_at")
    @JsonFormat(
        pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        shape = JsonFormat.Shape.STRING
    )
    override val createdAt: Date? = null,

    override val active: Boolean = false,

    override val dirty: Boolean = false,

    override val new: Boolean = false,

    @get:JsonProperty("pending_destroy")
    override val pendingDestroy: Boolean = false,

    @get:JsonProperty("sync_error")
    override val syncError: Boolean = false,

    override val discard: Boolean = false,

    var _id: Long = 0,
) : Model {
    /**
     * These are plain status key strings. Nothing in this class checks description or i18nId
     * against them, so callers must do that comparison.
     */
    companion object {
        const val PENDING = "pending"
        const val PROGRESS = "progress"
        const val APPROVED = "approved"
        const val REJECTED = "rejected"
        const val COMPLETED = "completed"
    }
}
