/*
 * Holds one work position record as a Jackson-mapped data class. The getter annotations map Kotlin
 * property names to snake_case JSON keys. Both timestamps are written as strings in a fixed
 * millisecond pattern. The id, timestamps and sync flags (active, dirty, new, pendingDestroy,
 * syncError, discard) implement the Model contract.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * Every parameter has a default, so the class can be built with no arguments. Only _id is mutable,
 * and it is not part of Model.
 */
data class WorkPosition(
    override val id: Int = 0,
    val description: String = "",
    @get:JsonProperty("operational")
    val operational: Boolean = false,
    @get:JsonProperty("prod_calc")
    val productionCalculate: Boolean = false,
    @get:JsonProperty("superior_id")
    val superiorId: Int? = null,
    @get:JsonProperty("updated_at")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    override val updatedAt: Date? = null,
    @get:JsonProperty("created_at")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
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
     * Hidden from Jackson so that only the annotated getter supplies the operational key.
     */
    @JsonIgnore
    fun isOperational(): Boolean = operational

    /**
     * Hidden from Jackson for the same reason, leaving prod_calc as the only key.
     */
    @JsonIgnore
    fun isProductionCalculate(): Boolean = productionCalculate
}
