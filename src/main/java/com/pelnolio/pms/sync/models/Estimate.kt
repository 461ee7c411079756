/*
 * Estimate is a record read from and written to JSON with Jackson, using snake_case names and a
 * fixed date pattern. The linked request, status, services and employee fields are kept out of the
 * JSON. The editable flag is worked out from the attached estimateStatus when the object is built.
 * The progress and authorized checks instead look up the status in an AppState by
 * estimateStatusId, so the two can disagree.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelnolio.pms.sync.models.base.Editable
import com.pelnolio.pms.sync.models.base.Searchable
import java.util.Date

/**
 * The root name wraps the object as {"estimate": {...}} only when the mapper is set to wrap root
 * values.
 */
@JsonRootName("estimate")
data class Estimate (
    override val id: Int = 0,
    @get:JsonProperty("estimate_date") @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") val estimateDate: Date? = null,
    @get:JsonProperty("date_start") val dateStart: String? = null,
    @get:JsonProperty("title") val title: String? = null,
    @get:JsonProperty("total_application_price") val totalApplicationPrice: Double? = null,
    @get:JsonProperty("total_materials_price") val totalMaterialsPrice: Double? = null,
    @get:JsonProperty("total_equipment_price") val totalEquipmentPrice: Double? = null,
    @get:JsonProperty("total_other_price") val totalOtherPrice: Double? = null,
    @get:JsonProperty("total_norm_hours") val totalNormHours: Double? = null,
    @get:JsonProperty("total_team_target_hours") val totalTeamTargetHours: Double? = null,
    @get:JsonProperty("total_budget_target_hours") val totalBudgetTargetHours: Double? = null,
    @get:JsonProperty("date_end") val dateEnd: String? = null,
    @get:JsonProperty("estimate_cost") val estimateCost: Double? = null,
    @get:JsonProperty("request_id") override val requestId: Int = 0,
    @get:JsonProperty("responsible_id") val responsibleId: Int? = null,
    @get:JsonProperty("estimate_status_id") val estimateStatusId: Int = 0,
    @get:JsonProperty("updated_at") @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") override val updatedAt: Date? = null,
    @field:JsonIgnore override val updatedAtValue: Long? = updatedAt?.time,
    @get:JsonProperty("created_at") @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") override val createdAt: Date? = null,
    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
    @get:JsonProperty("sync_error") override val syncError: Boolean = false,
    override val discard: Boolean = false,
    override val copied: Boolean = false,
    @field:JsonIgnore val request: Request? = null,
    @field:JsonIgnore val estimateStatus: EstimateStatus? = null,
    @field:JsonIgnore val services: MutableMap<Int, EstimateService> = HashMap(),
    @field:JsonIgnore val employee: Employee? = null,
    val pendingFinalize: Boolean = false,
    override val uuid: String? = null,
    @field:JsonIgnore override val draft: Boolean = false,
    override var _id: Long = id.toLong()
) : Editable, Searchable {

    @JsonIgnore
    private fun isEstimateEditable(): Boolean {
        return estimateStatus?.let {
            // Only these three i18nId values make the estimate editable; a null estimateStatus
            // gives false.
            status -> status.i18nId in listOf("pending_authorization", "progress", "pending")
        } ?: false
    }
    // This is computed once per construction; copy() calls the constructor, so a copy with a new
    // estimateStatus gets a fresh value.
    @JsonIgnore
    override val editable = isEstimateEditable()

    @JsonIgnore override fun syncErrorOnChildren(): Boolean {
        // Returns true on the first service with syncError; an empty services map gives false.
        for (service in services) {
            if (service.value.syncError) {
                return true
            }
        }
        return false
    }

    @JsonIgnore
    fun getReason(): String? {
        // A missing request gives an empty string, while a present request can still return a null
        // reason.
        return if (request == null) "" else request.reason
    }

    @JsonIgnore
    fun getComment(): String? {
        return if (request == null) "" else request.comments
    }

    @JsonIgnore
    fun getStatus(state: AppState): EstimateStatus? {
        // A status id absent from the map yields null, so isInProgress and isAuthorized both
        // return false.
        return state.estimateStatuses[estimateStatusId]
    }

    @JsonIgnore
    fun isInProgress(state: AppState): Boolean {
        return getStatus(state)?.i18nId == "progress"
    }

    @JsonIgnore
    fun isAuthorized(state: AppState): Boolean {
        return getStatus(state)?.i18nId == "authorized"
    }
}
