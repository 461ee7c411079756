/*
 * Holds one asset record for sync and maps its server fields to snake_case JSON names through
 * getter annotations. The two timestamps are read as strings in the form set on the constructor
 * parameters. The class fills in the Model contract with the id, the timestamps and the local sync
 * flags. Only pendingDestroy and syncError among those flags carry an explicit JSON name.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * Every field has a default, so an asset can be built from partial JSON. Each of m2, m3 and weight
 * sits beside a nullable formula id and formula data string. _id is taken from id only at
 * construction, so id 42 gives _id 42L, but copy(id = 7) keeps the old _id unless one is passed.
 */
data class Asset(
    override val id: Int = 0,

    @get:JsonProperty("description")
    val description: String = "",

    @get:JsonProperty("tag")
    val tag: String = "",

    @get:JsonProperty("area_id")
    val areaId: Int? = null,

    @get:JsonProperty("subarea_id")
    val subareaId: Int? = null,

    @get:JsonProperty("project_id")
    val projectId: Int = 0,

    @get:JsonProperty("latitude")
    val latitude: Double? = null,

    @get:JsonProperty("longitude")
    val longitude: Double? = null,

    @get:JsonProperty("asset_id")
    val assetId: Int? = null,

    @get:JsonProperty("m2")
    val m2: Float? = null,

    @get:JsonProperty("formula_m2_id")
    val formulaM2Id: Int? = null,

    @get:JsonProperty("formula_m2_data")
    val formulaM2Data: String? = null,

    @get:JsonProperty("m3")
    val m3: Float? = null,

    @get:JsonProperty("formula_m3_id")
    val formulaM3Id: Int? = null,

    @get:JsonProperty("formula_m3_data")
    val formulaM3Data: String? = null,

    @get:JsonProperty("weight")
    val weight: Float? = null,

    @get:JsonProperty("formula_weight_id")
    val formulaWeightId: Int? = null,

    @get:JsonProperty("formula_weight_data")
    val formulaWeightData: String? = null,

    @get:JsonProperty("updated_at")
    @param:JsonFormat(
        shape = JsonFormat.Shape.STRING,
        pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    )
    override val updatedAt: Date? = null,

    @get:JsonProperty("created_at")
    @param:JsonFormat(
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

    // Local row id; defaults to the server id
    var _id: Long = id.toLong()
) : Model {

    // Builds the display text from tag and description, so tag "P-01" and description "Pump" give
    // "P-01 - Pump", while the empty defaults give " - ".
    @JsonIgnore
    override fun toString(): String = "$tag - $description"
}
