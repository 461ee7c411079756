/*
 * Holds one link between a service package and a contract service, with a numeric factor and the
 * Model sync flags and timestamps; Jackson maps it to snake_case JSON keys.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor: factor starts at
 * 1.0, flags false, dates null. _id is set from id only when the object is built, so copy(id = n)
 * keeps the old _id unless it is passed too.
 */
data class ServicePackageContractService(
    override val id: Int = 0,
    @get:JsonProperty("service_package_id") val servicePackageId: Int = 0,
    @get:JsonProperty("contract_service_id") val contractServiceId: Int = 0,
    @get:JsonProperty("factor") val factor: Double = 1.0,
    @get:JsonProperty("updated_at") @JsonFormat(shape=JsonFormat.Shape.STRING, pattern="yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") override val updatedAt: Date? = null,
    @get:JsonProperty("created_at") @JsonFormat(shape=JsonFormat.Shape.STRING, pattern="yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") override val createdAt: Date? = null,
    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
    @get:JsonProperty("sync_error") override val syncError: Boolean = false,
    override val discard: Boolean = false,
    var _id: Long = id.toLong()
) : Model
