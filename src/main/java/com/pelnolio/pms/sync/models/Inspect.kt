/*
 * Models one inspection that is exchanged with the server as JSON under the root name "inspection"
 * and kept locally with sync flags. Jackson annotations map the properties to snake_case keys.
 * Loaded relations such as responsible, request, status and template are left out of JSON, so only
 * their ids are sent. Rules that depend on status find the status in AppState's inspectStatuses by
 * inspectStatusId and compare its i18nId. Every change goes through the data class's copy(), so
 * each helper returns a new instance and never mutates this one.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import com.pelnolio.pms.commons.payloads.LocationMetaDataPayload
import com.pelnolio.pms.sync.api.retrofit.CustomJsonDateDeserializer
import com.pelnolio.pms.sync.api.retrofit.CustomJsonDateSerializer
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.models.base.Pictures
import com.pelnolio.pms.sync.models.base.Searchable
import java.util.Date

/**
 * inspectDate uses custom date serializers with a date-only pattern, while updatedAt and createdAt
 * use a timestamp pattern with a literal 'Z'. Two defaults are computed only at construction:
 * updatedAtValue comes from updatedAt, and _id comes from id, so id 42 gives _id 42L. A plain
 * copy() that changes id or updatedAt therefore leaves those two values stale.
 */
@JsonRootName("inspection")
data class Inspect(
    override val id: Int = 0,
    @get:JsonProperty("request_id")
    override val requestId: Int? = null,
    @get:JsonProperty("number")
    override val number: Int? = null,
    @get:JsonProperty("inspect_status_id")
    val inspectStatusId: Int? = null,
    @get:JsonProperty("responsible_id")
    val responsibleId: Int? = null,
    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    @JsonDeserialize(using = CustomJsonDateDeserializer::class)
    @JsonSerialize(using = CustomJsonDateSerializer::class)
    @get:JsonProperty("inspect_date")
    val inspectDate: Date? = null,
    @get:JsonProperty("json_data")
    val jsonData: String? = null,
    @get:JsonProperty("inspect_result")
    val inspectResult: String? = null,
    @get:JsonProperty("inspect_detail_id")
    val inspectDetailId: Int? = null,
    @get:JsonProperty("inspected_id")
    val inspectedId: Int? = null,
    @get:JsonProperty("inspected_type")
    val inspectedType: String? = null,
    @get:JsonProperty("eav_template_id")
    override val eavTemplateId: Int? = null,
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty("updated_at")
    override val updatedAt: Date? = null,
    @JsonIgnore
    override val updatedAtValue: Long? = updatedAt?.time,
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
    val pendingApprove: Boolean = false,
    val pendingReject: Boolean = false,
    @JsonIgnore
    val duplicatedFromId: Int? = null,
    override val uuid: String? = null,
    @JsonIgnore
    val responsible: Employee? = null,
    @JsonIgnore
    val request: Request? = null,
    @JsonIgnore
    val inspectStatus: InspectStatus? = null,
    @JsonIgnore
    val estimateServices: Map<Int, EstimateService>? = null,
    override var flexibleColumns: Map<String, Any?> = LinkedHashMap(),
    @get:JsonProperty("flexible_comments")
    override val flexibleComments: Map<String, String> = LinkedHashMap(),
    @get:JsonProperty("pictures")
    override val pictures: List<Picture> = emptyList(),
    @get:JsonProperty("signatures")
    override val signatures: List<Picture> = emptyList(),
    @get:JsonProperty("attachments")
    override val attachments: List<Attachment> = emptyList(),
    override val isCommentable: Boolean = true,
    @JsonIgnore
    override val eavTemplate: EavTemplate? = null,
    @JsonIgnore
    override val columns: Map<Int, EavColumn> = LinkedHashMap(),
    @JsonIgnore
    override val sections: Map<Int, EavSection> = LinkedHashMap(),
    override val locationMetaData: Map<String, LocationMetaDataPayload> = LinkedHashMap(),
    override val editable: Boolean = true,
    @get:JsonIgnore
    override val copied: Boolean = false,
    @JsonIgnore
    override val draft: Boolean = false,
    override var _id: Long = id.toLong()
) : FlexibleEditable, Pictures<Inspect>, Searchable {

    // The factory sets the status to whatever AppState calls "pending", or null if there is none,
    // and makes the current user's employee responsible. It then passes the result through the
    // instance's new(state).
    companion object {
        /**
         * Create an empty inspection from a template
         */
        @JsonIgnore
        fun new(state: AppState, template: EavTemplate, requestId: Int?) =
            Inspect(
                requestId = requestId,
                inspectStatusId = state.getInspectStatus("pending")?.id,
                responsibleId = state.user?.employeeId,
                eavTemplateId = template.id,
                eavTemplate = template
            ).new(state)

        const val INSPECTION_ALIAS = "Inspection"
        /**
         * These are the inspectedType values that getInspected, isInspectedValid and
         * getInspectedTitle recognise; any other value is treated as having no target.
         */
        const val TYPE_REQUEST = "Request"
        const val TYPE_PROGRESS = "Progress"
        const val TYPE_SCOPE = "Scope"
    }

    override fun flexibleName() = "inspections"

    // Gives an empty string when responsible is not loaded, which is the case after JSON
    // deserialization because that field is ignored.
    @get:JsonIgnore
    val responsibleDescription: String
        get() = responsible?.fullName ?: ""

    // Returns null when inspectStatusId has no match in the state's status map.
    @JsonIgnore
    fun getStatus(state: AppState): InspectStatus? =
        state.inspectStatuses[inspectStatusId]


    @JsonIgnore
    fun canDelete(): Boolean {
        // The elvis return makes this false when the embedded inspectStatus or its i18nId is
        // missing. Otherwise only approved, rejected and completed forbid deletion, so "progress"
        // gives true.
        return when (inspectStatus?.i18nId ?: return false) {
            "approved", "rejected", "completed" -> false
            else -> true
        }
    }

    // Only pictures are checked; signatures and attachments are not.
    @JsonIgnore
    override fun syncErrorOnChildren() = pictures.any { it.syncError }

    // Splits one combined list by isSignature. For example, three items with one signature give
    // two pictures and one signature, unlike copyPictures, which takes both lists as given.
    @JsonIgnore
    override fun copyWithPictures(newPictures: List<Picture>): Inspect =
        copy(
            pictures = newPictures.filterNot { it.isSignature },
            signatures = newPictures.filter { it.isSignature }
        )

    // Fixed fields use the "inspection." prefix. The flexible fields are added with Map plus, so
    // any key that appears in both maps takes the flexible value.
    @JsonIgnore
    override fun getFormulaFields(state: AppState): Map<String, Any?> =
        mapOf(
            "inspection.json_data" to jsonData,
            "inspection.inspect_result" to inspectResult,
            "inspection.inspect_date" to inspectDate,
            "inspection.request_id" to requestId,
            "inspection.responsible_id" to responsibleId,
            "inspection.inspect_status_id" to inspectStatusId,
            "inspection.inspect_detail_id" to inspectDetailId,
            "inspection.eav_template_id" to eavTemplateId
        ) + getFlexibleFormulaFields(state, "eav_template_inspection")

    // Gives false when the status id is null, is unknown, or belongs to any other status.
    @JsonIgnore
    fun isPending(state: AppState) = state.inspectStatuses[inspectStatusId]?.i18nId == "pending"

    // Needs both isCreated() and a duplicatedFromId. That id is ignored by JSON, so it is only
    // ever set locally.
    @get:JsonIgnore
    val isDuplicated: Boolean
        get() = this.isCreated() && this.duplicatedFromId != null

    // All four state-based permissions reduce to the pending check. Note that canDelete(state) is
    // stricter than canDelete(), which uses the embedded status and also allows "progress".
    @JsonIgnore
    fun canApprove(state: AppState) = isPending(state)

    @JsonIgnore
    fun canReject(state: AppState) = isPending(state)

    @JsonIgnore
    fun canEdit(state: AppState) = isPending(state)

    @JsonIgnore
    fun canDelete(state: AppState) = isPending(state)

    /**
     * Whether all fields in the inspection can be set
     */
    @JsonIgnore
    fun isWritable(state: AppState) =
        when (state.inspectStatuses[inspectStatusId]?.i18nId) {
            "pending", "progress", "completed", null -> true
            else -> false
        }

    // copy() does not recompute updatedAtValue, so it is set here from the updatedAt passed in.
    // The new_ flag maps onto the new
    // property.
    override fun baseCopy(
        id: Int,
        _id: Long,
        uuid: String?,
        new_: Boolean,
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
            updatedAtValue = updatedAt?.time,
            createdAt = createdAt,
            dirty = dirty,
            new = new_,
            pendingDestroy = pendingDestroy,
            syncError = syncError,
            discard = discard,
            uuid = uuid,
            copied = copied,
            draft = draft,
            _id = _id
        )

    // Each of these helpers swaps in a single collection and keeps every other field, including
    // dirty and syncError. Callers must mark the change themselves, for example with touch().
    override fun copyFlexibleFields(flexibleColumns: Map<String, Any?>): FlexibleEditable = copy(
        flexibleColumns = flexibleColumns
    )

    override fun copyPictures(pictures: List<Picture>, signatures: List<Picture>): FlexibleEditable = copy(
        pictures = pictures,
        signatures = signatures
    )

    override fun copyLocationMetaData(locationMetaData: Map<String, LocationMetaDataPayload>): FlexibleEditable = copy(
        locationMetaData = locationMetaData
    )

    @JsonIgnore
    override fun copyFlexibleComments(flexibleComments: Map<String, String>): FlexibleEditable = copy(
        flexibleComments = flexibleComments
    )

    // Starts from the interface's duplicate, then clears number and resets the status to pending.
    // The copy therefore gets a fresh number and can be edited again.
    override fun duplicate(state: AppState): Inspect =
        (super.duplicate(state) as Inspect).copy(
            number = null,
            inspectStatusId = state.getInspectStatus("pending")?.id
        )

    // Looks the target up by inspectedId in the map that matches the type. TYPE_REQUEST, null and
    // unknown types give null, because a request-level inspection has no separate target record.
    fun getInspected(state: AppState): FlexibleEditable? =
        when (inspectedType) {
            TYPE_SCOPE -> state.scopes[inspectedId]
            TYPE_PROGRESS -> state.progresses[inspectedId]
            else -> null
        }

    // Requires a requestId. A Request type must have no inspectedId, while Progress and Scope must
    // have one. For example, requestId 5 with type "Scope" and inspectedId null gives false, and a
    // null type also gives false.
    fun isInspectedValid(): Boolean =
        requestId != null && inspectedType?.let { type ->
            when (type) {
                TYPE_REQUEST -> inspectedId == null
                TYPE_PROGRESS, TYPE_SCOPE -> inspectedId != null
                else -> false
            }
        } ?: false

    // Follows the same type dispatch as getInspected but reads the title maps, so a missing entry
    // gives null rather than an error.
    fun getInspectedTitle(state: AppState): ModelTitle? {
        return when (inspectedType) {
            TYPE_SCOPE -> state.scopeTitleMap[inspectedId]
            TYPE_PROGRESS -> state.progressTitleMap[inspectedId]
            else -> null
        }
    }

    // Returns true for every inspection, whatever its status.
    @JsonIgnore
    fun canDuplicate() =
        true

    // Marks the record for upload and clears any earlier sync error. updatedAt and updatedAtValue
    // stay unchanged.
    @JsonIgnore
    fun touch(): Inspect = this.copy(
        dirty = true,
        syncError = false
    )
}
