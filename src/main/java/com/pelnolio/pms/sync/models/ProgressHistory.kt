/*
 * Holds one dated progress entry of a parent progress, with daily and accumulated quantity,
 * progress and hours, crew data and local sync flags. Jackson maps it to and from JSON under the
 * root name "progress_history", using custom serializers for the date and several doubles. Fields
 * marked JsonIgnore are excluded from that JSON. The class is immutable, so every change goes
 * through a data-class copy: touch and baseCopy handle sync state and identity, and
 * baseHistoryCopy handles the measured values. Editability and the parent lookup both read the
 * parent progress from AppState by progressId.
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
 * The last three defaults refer to earlier parameters: parentId takes progressId, parent takes
 * progress, and _id takes id as a Long. They follow only when those arguments are not passed, so
 * building with progressId = 7 and no parentId gives parentId 7.
 */
@JsonRootName("progress_history")
data class ProgressHistory(
    override val id: Int = 0,

    @get:JsonProperty("progress_id")
    val progressId: Int = 0,

    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    @JsonDeserialize(using = CustomJsonLocalDateDeserializer::class)
    @JsonSerialize(using = CustomJsonLocalDateSerializer::class)
    @get:JsonProperty("date")
    override val date: LocalDate = LocalDate.now(),

    @get:JsonProperty("daily_quantity")
    override val dailyQuantity: Double? = null,

    @get:JsonProperty("accumulated_quantity")
    @JsonSerialize(using = NullifyDoubleJsonSerializer::class)
    override val accumulatedQuantity: Double? = null,

    @get:JsonProperty("daily_progress")
    @JsonSerialize(using = NullifyDoubleJsonSerializer::class)
    override val dailyProgress: Double? = null,

    @get:JsonProperty("accumulated_progress")
    override val accumulatedProgress: Double? = null,

    @get:JsonProperty("daily_hours")
    override val dailyHours: Double? = null,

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

    @field:JsonIgnore
    override val dropFormulaId: Int? = null,

    @field:JsonIgnore
    override val dropFormulaVariables: Map<String, Any?>? = null,

    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty("updated_at")
    override val updatedAt: Date? = null,

    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty("created_at")
    override val createdAt: Date? = null,

    override val active: Boolean = false,

    override val dirty: Boolean = false,

    override val new: Boolean = false,

    override val copied: Boolean = false,

    @get:JsonProperty("pending_destroy")
    override val pendingDestroy: Boolean = false,

    @get:JsonProperty("sync_error")
    override val syncError: Boolean = false,

    override val discard: Boolean = false,

    @field:JsonIgnore
    val progress: Progress? = null,

    @field:JsonIgnore
    override val draft: Boolean = false,

    override val uuid: String? = null,

    @field:JsonIgnore
    override val parentId: Int = progressId,

    @field:JsonIgnore
    override val parent: BaseProgress? = progress,

    override var _id: Long = id.toLong(),
) : History {
    // Drafts stay as they are; otherwise mark as dirty and clear any sync error.
    @JsonIgnore
    override fun touch(): ProgressHistory = if (draft) this else copy(dirty = true, syncError = false)

    // Reads the parent from the shared state map rather than from the progress field held on this
    // instance, and yields null when progressId has no entry in that map.
    override fun getParent(state: AppState): BaseProgress? = state.progresses[progressId]

    // Overrides only identity, timestamps and sync flags; all measured values, crew data and
    // parent links keep their current values.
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
    ): Model {
        // A data-class copy fills unnamed parameters with the current values. Because of this,
        // parentId is not re-derived here, and _id keeps the value passed in instead of reverting
        // to id.toLong().
        return copy(
            id = id,
            updatedAt = updatedAt,
            createdAt = createdAt,
            dirty = dirty,
            new = new,
            copied = copied,
            pendingDestroy = pendingDestroy,
            syncError = syncError,
            discard = discard,
            draft = draft,
            uuid = uuid,
            _id = _id,
        )
    }

    // Editing requires three things: the parent exists in state, the parent allows history edits,
    // and this entry is the parent's last history.
    override fun isEditable(state: AppState): Boolean {
        val progress = state.progresses[progressId]
        // Data-class equality compares every constructor property, including sync flags. So if
        // lastHistory returns a version of this entry with dirty = true while this one has dirty =
        // false, the result is false.
        return progress != null && progress.canEditHistories(state)
                && this == progress.lastHistory(state)
    }

    // Replaces the measured and crew values along with draft and dirty, and leaves id, uuid,
    // syncError and timestamps unchanged. It does not go through touch, so the caller decides the
    // dirty flag.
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
        dropFormulaId: Int?,
    ): ProgressHistory {
        // The two drop formula fields are set here even though they are left out of the JSON, so
        // they exist only in the local copy.
        return copy(
            date = date,
            dailyQuantity = dailyQuantity,
            accumulatedQuantity = accumulatedQuantity,
            dailyProgress = dailyProgress,
            accumulatedProgress = accumulatedProgress,
            dailyHours = dailyHours,
            comment = comment,
            crews = crews,
            crewSize = crewSize,
            workingHours = workingHours,
            dropFormulaId = dropFormulaId,
            dropFormulaVariables = dropFormulaVariables,
            dirty = dirty,
            draft = draft,
        )
    }
}
