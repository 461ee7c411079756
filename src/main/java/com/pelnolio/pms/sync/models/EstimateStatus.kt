/*
 * Holds one estimate status record for the sync layer as a Jackson-mapped data class implementing
 * Model. Getter annotations map snake_case JSON keys to these properties, and both timestamps are
 * read and written as formatted strings.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * _id starts as id widened to Long but stays mutable. The quoted 'Z' in the date pattern is
 * matched as a literal letter, not read as a zone offset.
 */
data class EstimateStatus(
        override val id: Int = 0,
        val description: String = "",
        @get:JsonProperty("i18n_id") val i18nId: String = "",
        @get:JsonProperty("updated_at")
        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                shape = JsonFormat.Shape.STRING) override val updatedAt: Date? = null,
        @get:JsonProperty("created_at")
        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                shape = JsonFormat.Shape.STRING) override val createdAt: Date? = null,
        override val active: Boolean = false,
        override val dirty: Boolean = false,
        override val new: Boolean = false,
        @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
        @get:JsonProperty("sync_error") override val syncError: Boolean = false,
        override val discard: Boolean = false,
        var _id: Long = id.toLong()
) : Model {
    /**
     * Named status codes, shared as compile-time string constants.
     */
    companion object {
        const val PENDING = "pending"
        const val PROGRESS = "progress"
        const val PENDING_AUTHORIZATION = "pending_authorization"
        const val AUTHORIZED = "authorized"
    }
}
