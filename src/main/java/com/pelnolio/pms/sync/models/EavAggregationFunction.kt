/*
 * Holds one aggregation function record as exchanged in JSON, with Jackson getter annotations
 * mapping snake_case keys onto the properties. The two timestamps are read and written as strings
 * with milliseconds and a literal Z suffix. Through Model it also carries the sync state flags:
 * active, dirty, new, pendingDestroy, syncError and discard.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * Every constructor parameter has a default, so an instance can be built with no arguments; _id is
 * the only var, so it can be set after construction.
 */
data class EavAggregationFunction(
    override val id: Int = 0,

    @get:JsonProperty("eav_template_id")
    val eavTemplateId: Int = 0,

    @get:JsonProperty("eav_column_id")
    val eavColumnId: Int = 0,

    @get:JsonProperty("title")
    val title: String? = null,

    @get:JsonProperty("description")
    val description: String? = null,

    /**
     * Contains the equation to execute.
     * */
    @get:JsonProperty("equation")
    val equation: String? = null,

    @get:JsonProperty("updated_at")
    @JsonFormat(
        shape = JsonFormat.Shape.STRING,
        pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    )
    override val updatedAt: Date? = null,

    @get:JsonProperty("created_at")
    @JsonFormat(
        shape = JsonFormat.Shape.STRING,
        pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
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

    var _id: Long = 0

) : Model {
    /**
     * Short lowercase keys for the seven aggregations: average, minimum, maximum, count, last,
     * first and sum.
     */
    companion object {
        const val AVERAGE = "avg"
        const val MIN = "min"
        const val MAX = "max"
        const val COUNT = "count"
        const val LAST = "last"
        const val FIRST = "first"
        const val SUM = "sum"
    }
}
