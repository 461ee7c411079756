/*
 * Holds one progress status record for sync, implementing Model's shared id, timestamp and
 * sync-flag fields. Jackson writes several properties under snake_case keys and formats both dates
 * as strings ending in a literal Z.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * Every parameter has a default, so an instance can be built with no arguments. _id is the only
 * mutable field and is not one of Model's overrides.
 */
data class ProgressStatus(
    override val id: Int = 0,
    val description: String = "",
    @get:JsonProperty("i18n_id")
    val i18nId: String? = null,

    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty("updated_at")
    override val updatedAt: Date? = null,
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty("created_at")
    override val createdAt: Date? = null,
    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    @get:JsonProperty("pending_destroy")
    override val pendingDestroy: Boolean = false,
    @get:JsonProperty("sync_error")
    override val syncError: Boolean = false,
    override val discard: Boolean = false,
    var _id: Long = 0

) : Model {
    /**
     * These are compile-time status codes, and no field in this class is checked against them.
     */
    companion object {
        const val DONE = "done"
        const val PROGRESS = "in_progress"
        const val CANCELED = "canceled"
        const val PENDING = "pending"
    }

}
