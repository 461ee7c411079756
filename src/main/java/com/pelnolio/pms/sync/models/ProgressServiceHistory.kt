/*
 * Holds one dated progress entry of a progress service: the day's and accumulated figures, crew
 * data, drop-formula inputs and local sync flags. Jackson maps it to snake_case JSON keys, with
 * custom serializers for the date and for some doubles, while the parent object, draft flag and
 * parentId stay out of JSON. The two copy methods split updates into sync bookkeeping and
 * user-entered history values, and touch marks an edit for upload. Edit rights and the parent come
 * from AppState, looked up by progressServiceId.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import com.pelnolio.pms.sync.api.retrofit.CustomJsonLocalDateDeserializer
import com.pelnolio.pms.sync.api.retrofit.CustomJsonLocalDateSerializer
import com.pelnolio.pms.sync.api.retrofit.NullifyDoubleJsonSerializer
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date
import org.threeten.bp.LocalDate

/**
 * [History] for [ProgressService]s.
 */
@JsonRootName("progress_service_history")
data class ProgressServiceHistory(
    override val id: Int = 0,
    @get:JsonProperty("progress_service_id")
    val progressServiceId: Int = 0,
    @get:JsonProperty("date")
    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    @JsonDeserialize(using = CustomJsonLocalDateDeserializer::class)
    @JsonSerialize(using = CustomJsonLocalDateSerializer::class)
    override val date: LocalDate = LocalDate.now(),
    @get:JsonProperty("daily_quantity")
    override val dailyQuantity: Double? = null,
    @get:JsonProperty("daily_progress")
    @JsonSerialize(using = NullifyDoubleJsonSerializer::class)
    override val dailyProgress: Double? = null,
    @get:JsonProperty("daily_hours")
    override val dailyHours: Double? = null,
    @get:JsonProperty("accumulated_progress")
    override val accumulatedProgress: Double? = null,
    @get:JsonProperty("accumulated_quantity")
    @JsonSerialize(using = NullifyDoubleJsonSerializer::class)
    override val accumulatedQuantity: Double? = null,
    @get:JsonProperty("accumulated_hours")
    @JsonSerialize(using = NullifyDoubleJsonSerializer::class)
    override val accumulatedHours: Double? = null,
    @get:JsonProperty("comment")
    override val comment: String? = null,
    @get:JsonProperty("crews")
    override val crews: Int = 1,
    @get:JsonProperty("crew_size")
    override val crewSize: Int = 1,
    @get:JsonProperty("working_hours")
    override val workingHours: Double = 0.0,
    @get:JsonProperty("drop_formula_id")
    override val dropFormulaId: Int? = null,
    @get:JsonProperty("drop_formula_variables")
    override val dropFormulaVariables: Map<String, Any?>? = null,
    @get:JsonProperty("updated_at")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    override val updatedAt: Date? = null,
    @get:JsonProperty("created_at")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    override val createdAt: Date? = null,
    @get:JsonProperty("pending_destroy")
    override val pendingDestroy: Boolean = false,
    @get:JsonProperty("sync_error")
    override val syncError: Boolean = false,
    override val discard: Boolean = false,
    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    override val copied: Boolean = false,
    @JsonIgnore
    val progressService: ProgressService? = null,
    @JsonIgnore
    override val draft: Boolean = false,
    override val uuid: String? = null,
    @JsonIgnore
    override val parentId: Int = progressServiceId,
    @JsonIgnore
    override val parent: BaseProgress? = progressService,
    override var _id: Long = id.toLong()
) : History {

    // Replaces only identity, sync flags and timestamps; the date, quantities, hours, comment,
    // crew values and parent fields keep this instance's values. id and _id are set separately, so
    // the local _id does not follow a new id.
    override fun baseCopy(
        id: Int,
        _id: Long,
        uuid: String?,
        new: Boolean,
        dirty: Boolean,
        draft: Boolean,
        discard: Boolean,
        pendingDestroy: Boolean,
        syncError: Boolean,
        copied: Boolean,
        createdAt: Date?,
        updatedAt: Date?
    ): Model =
        copy(
            id = id,
            updatedAt = updatedAt,
            createdAt = createdAt,
            pendingDestroy = pendingDestroy,
            syncError = syncError,
            discard = discard,
            dirty = dirty,
            new = new,
            copied = copied,
            draft = draft,
            uuid = uuid,
            _id = _id
        )

    // A parent missing from state.progressServices gives false. Otherwise the entry is editable
    // only if the parent allows history edits and this entry is the parent's last history.
    override fun isEditable(state: AppState): Boolean =
        (state.progressServices[progressServiceId]?.let {
            // Data class equality compares every constructor property, including flags such as
            // dirty and the held progressService. A copy that differs only in dirty=true is
            // therefore not equal to a stored last history with dirty=false.
            it.canEditHistories(state) && this == it.lastHistory(state)
        } ?: false)

    // Reads the parent from state by progressServiceId, not from the progressService field. The
    // result can be null even when that field is set.
    override fun getParent(state: AppState): BaseProgress? =
        state.progressServices[progressServiceId]

    // Replaces the user-entered history values plus the draft and dirty flags. id, uuid,
    // timestamps, the other sync flags and the parent link are kept.
    override fun baseHistoryCopy(
        date: LocalDate,
        dailyProgress: Double?,
        accumulatedProgress: Double?,
        dailyQuantity: Double?,
        accumulatedQuantity: Double?,
        dailyHours: Double?,
        comment: String?,
        crewSize: Int,
        crews: Int,
        workingHours: Double,
        draft: Boolean,
        dirty: Boolean,
        dropFormulaVariables: Map<String, Any?>?,
        dropFormulaId: Int?

    ): ProgressServiceHistory = copy(
        dailyProgress = dailyProgress,
        date = date,
        accumulatedProgress = accumulatedProgress,
        dailyQuantity = dailyQuantity,
        accumulatedQuantity = accumulatedQuantity,
        dailyHours = dailyHours,
        comment = comment,
        crewSize = crewSize,
        crews = crews,
        workingHours = workingHours,
        draft = draft,
        dirty = dirty,
        dropFormulaVariables = dropFormulaVariables,
        dropFormulaId = dropFormulaId
    )

    // A draft is returned unchanged. Any other entry is marked dirty and its sync error is
    // cleared; for example, syncError=true and dirty=false become syncError=false and dirty=true.
    @JsonIgnore
    override fun touch(): ProgressServiceHistory = if (draft) this else copy(syncError = false, dirty = true)
}
