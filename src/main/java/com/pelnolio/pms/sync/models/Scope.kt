/*
 * Models one scope record as an immutable Jackson-mapped data class whose changes are always made
 * by copy methods that return a new Scope, so callers must keep the returned instance. Read-only
 * queries take the shared AppState and look up related estimates, estimate services, EAV templates
 * and columns, service packages and the parent request by id. The answers decide whether the scope
 * is writable, whether services can be created, and which formula fields it exposes.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelnolio.pms.commons.payloads.LocationMetaDataPayload
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.models.base.Pictures
import com.pelnolio.pms.sync.models.base.Searchable
import java.util.Date

/**
 * Two defaults are derived from other parameters only when an instance is constructed:
 * updatedAtValue from updatedAt and _id from id. A plain copy that changes updatedAt or id leaves
 * them stale unless they are passed too, as baseCopy does for updatedAtValue and _id.
 */
@JsonRootName("scope")
data class Scope(
        override val id: Int = 0,
        @get:JsonProperty("number")
        override val number: Int? = null,
        @get:JsonProperty("request_id")
        override val requestId: Int? = null,
        @get:JsonProperty("quantity")
        val quantity: Double? = null,
        @get:JsonProperty("norm_hours")
        val normHours: Double? = null,
        @get:JsonProperty("team_target_hours")
        val teamTargetHours: Double? = null,
        @get:JsonProperty("budget_target_hours")
        val budgetTargetHours: Double? = null,
        @get:JsonProperty("eav_template_id")
        override val eavTemplateId: Int? = null,
        @get:JsonProperty("crews")
        val crews: Int? = null,
        @get:JsonProperty("crew_size")
        val crewSize: Int? = null,
        @get:JsonProperty("working_hours")
        val workingHours: Double? = null,
        @get:JsonProperty("updated_at")
        @JsonFormat(
                shape = JsonFormat.Shape.STRING,
                pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        )
        override val updatedAt: Date? = null,
        @JsonIgnore
        override val updatedAtValue: Long? = updatedAt?.time,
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
        override val copied: Boolean = false,
        override val discard: Boolean = false,
        @JsonIgnore
        val duplicatedFromId: Int? = null,
        override val uuid: String? = null,
        @JsonIgnore
        val request: Request? = null,
        @JsonIgnore
        val estimateServices: Map<Int, EstimateService>? = null,
        override var flexibleColumns: Map<String, Any?> = mutableMapOf(),
        @get:JsonProperty("flexible_comments")
        override val flexibleComments: Map<String, String> = mutableMapOf(),
        @get:JsonProperty("pictures")
        override val pictures: List<Picture> = listOf(),
        @get:JsonProperty("signatures")
        override val signatures: List<Picture> = listOf(),
        @get:JsonProperty("attachments")
        override val attachments: List<Attachment> = listOf(),
        override val isCommentable: Boolean = false,
        @JsonIgnore
        override val eavTemplate: EavTemplate? = null,
        @JsonIgnore
        override val columns: Map<Int, EavColumn> = mutableMapOf(),
        @JsonIgnore
        override val sections: Map<Int, EavSection> = mutableMapOf(),
        override val locationMetaData: Map<String, LocationMetaDataPayload> = mutableMapOf(),
        override val editable: Boolean = true,
        @JsonIgnore
        override val draft: Boolean = false,
        override var _id: Long = id.toLong()
) : FlexibleEditable, Pictures<Scope>, Searchable {

    // Returns a new copy flagged dirty with any earlier sync error cleared; the receiver is
    // unchanged.
    @JsonIgnore
    fun touch() = copy(dirty = true, syncError = false)

    @JsonIgnore
    fun requestAssociated(): Boolean = requestId != null

    // Writable when the request has no estimates or at least one of them is in progress
    @JsonIgnore
    fun isWritable(
            appState: AppState?,
            requestId: Int? = this.requestId
    ) =
            appState
                    ?.estimates
                    ?.values
                    ?.toList()
                    ?.filter { it.requestId == requestId }
                    ?.let { estimates ->
                        if (estimates.isNotEmpty()) {
                            // Only estimates whose requestId equals the argument count. For two
                            // such estimates, one whose status i18nId is "progress" and one with
                            // another status, the result is true; if neither is "progress" it is
                            // false.
                            estimates.any { e ->
                                appState?.estimateStatuses?.get(e.estimateStatusId)?.i18nId == "progress"
                            }
                        } else {
                            // A request with no estimates at all is writable, and a null appState
                            // also yields true through the elvis fallback.
                            true
                        }
                    } ?: true

    // Splits one combined list by isSignature, so each picture lands in exactly one of pictures or
    // signatures.
    @JsonIgnore
    override fun copyWithPictures(newPictures: List<Picture>): Scope = copy(
            pictures = newPictures.filterNot { it.isSignature },
            signatures = newPictures.filter { it.isSignature }
    )

    @JsonIgnore
    override fun getFormulaFields(state: AppState): Map<String, Any?> {
        // If no request is found, the request part below adds nothing to the map.
        val request = state.requests[requestId]
        // Map addition lets later maps override earlier ones on duplicate keys. Request formula
        // fields therefore win over flexible fields, and both win over the scope's own "scope.*"
        // entries.
        return mapOf(
                "scope.request_id" to requestId,
                "scope.eav_template_id" to eavTemplateId,
                "scope.quantity" to quantity,
                "scope.number" to number,
                "scope.budget_target_hours" to budgetTargetHours,
                "scope.norm_hours" to normHours,
                "scope.team_target_hours" to teamTargetHours,
                "scope.working_hours" to workingHours,
                "scope.crews" to crews,
                "scope.crew_size" to crewSize,
                "scope.uuid" to uuid
        ) + getFlexibleFormulaFields(
                state,
                "eav_template_scoping"
        ) + (request?.getFormulaFields(state) ?: mapOf())
    }

    // Requires both isCreated() and a recorded source id; a duplicate that still has
    // duplicatedFromId set but fails isCreated() reports false.
    @get:JsonIgnore
    val isDuplicated: Boolean get() = isCreated() && duplicatedFromId != null

    // Returns null when estimateServices is null and an empty string when it is empty. Services
    // sharing a contractServiceId are collapsed to the first one, and those without a
    // contractService are dropped before joining.
    @JsonIgnore
    fun getServiceDescriptions(sep: String): String? =
            estimateServices?.values?.distinctBy { it.contractServiceId }?.mapNotNull {
                it.contractService
            }?.joinToString(separator = sep) { it.description.toString() }

    // Searches all estimate services in the state by scopeId rather than this instance's
    // estimateServices map. For services with contractServiceIds 3, 3 and 5 it returns [3, 5].
    @JsonIgnore
    fun getRelatedContractIds(state: AppState): List<Int> =
            state.estimateServices.values.filter { it.scopeId == id }.distinctBy {
                it.contractServiceId
            }.map {
                it.contractServiceId
            }

    // Picks the first "estimate_service" template whose parent is this scope's template, or null
    // when none matches.
    @JsonIgnore
    fun getEstimateServiceTemplateId(state: AppState): Int? =
            state.eavTemplates.values.filter {
                it.templateType == "estimate_service"
            }.find { it.parentTemplateId == eavTemplateId }?.id

    // The template lookup is re-run for each column compared, so its cost grows with the number of
    // columns times the number of templates.
    @JsonIgnore
    fun estimateServiceHasFlexibleColumns(state: AppState) =
            state.eavColumns.values.any { i -> i.eavTemplateId == getEstimateServiceTemplateId(
                    state
            )
            }

    @JsonIgnore
    fun hasServicePackages(state: AppState) = getServicePackages(state).isNotEmpty()

    // When no estimate-service template exists, matchingTemplate is null. Packages then match only
    // if their disciplineId is itself null.
    @JsonIgnore
    fun getServicePackages(state: AppState): List<ServicePackage> {
        val templateId = getEstimateServiceTemplateId(state)
        val matchingTemplate = state.eavTemplates[templateId]
        return state.servicePackages.values.filter {
            matchingTemplate?.disciplineId == it.disciplineId
        }
    }

    // Recomputes updatedAtValue from the new updatedAt so the two stay consistent. Fields not
    // listed keep their current values.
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
    ): Model = copy(
            id = id,
            updatedAt = updatedAt,
            updatedAtValue = updatedAt?.time,
            createdAt = createdAt,
            dirty = dirty,
            new = new,
            pendingDestroy = pendingDestroy,
            syncError = syncError,
            copied = copied,
            discard = discard,
            uuid = uuid,
            draft = draft,
            _id = _id
    )

    // These copy helpers replace one group of fields at a time and return the interface type, so
    // generic flexible-editing code can update a Scope without knowing its class.
    override fun copyFlexibleFields(flexibleColumns: Map<String, Any?>): FlexibleEditable = copy(
            flexibleColumns = flexibleColumns
    )

    override fun copyPictures(
            pictures: List<Picture>,
            signatures: List<Picture>
    ): FlexibleEditable = copy(
            pictures = pictures,
            signatures = signatures
    )

    override fun copyLocationMetaData(locationMetaData: Map<String, LocationMetaDataPayload>): FlexibleEditable =
            copy(locationMetaData = locationMetaData)

    @JsonIgnore
    override fun copyFlexibleComments(flexibleComments: Map<String, String>): FlexibleEditable =
            copy(flexibleComments = flexibleComments)

    // Draft estimate services are excluded, even when they belong to this scope.
    override fun children(state: AppState) =
            state.estimateServices.values.filter { it.scopeId == id && !it.draft }

    // Needs both a writable request state and an estimate-service template for this scope's
    // template; either missing blocks creation.
    fun canCreateService(state: AppState) = this.isWritable(
            state
    ) && getEstimateServiceTemplateId(state) != null

    // The copy made by the inherited duplicate has its number cleared, so the duplicate never
    // carries the source scope's number.
    override fun duplicate(state: AppState): Scope =
        (super.duplicate(state) as Scope).copy(number = null)

    override fun flexibleName(): String = "scopes"

    companion object {
        /**
         * Builds an unsaved scope marked new with the given template and request, then passes it
         * through the instance method new(state) and returns what that yields.
         */
        @JsonIgnore
        fun new(
                state: AppState,
                template: EavTemplate,
                requestId: Int?
        ) = Scope(
                requestId = requestId,
                eavTemplateId = template.id,
                new = true,
                eavTemplate = template
        ).new(state)
    }

}
