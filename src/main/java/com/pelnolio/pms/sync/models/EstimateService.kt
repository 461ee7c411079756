/*
 * EstimateService is an immutable, JSON-mapped service line of an estimate, tied to a scope and a
 * contract service. Stored fields are written under snake_case names, while the fields under
 * DERIVED are ignored by Jackson and hold related objects resolved elsewhere. Every edit returns a
 * new instance through `copy`, whether it comes from `touch`, the copyWith and copy methods or
 * `baseCopy`, so callers must keep the returned value. Related data is read through AppState maps
 * keyed by `scopeId` and `contractServiceId`. The companion `new` builds a fresh service for a
 * scope, and `fromPackage` uses it to build one from a package entry.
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
import java.util.Date

/**
 * The date pattern writes a literal Z after the milliseconds; the pattern itself sets no time
 * zone.
 */
@JsonRootName("estimate_service")
data class EstimateService(
    override val id: Int = 0,
    @get:JsonProperty("estimate_id") val estimateId: Int = 0,
    @get:JsonProperty("number") override val number: Int? = null,
    @get:JsonProperty("discipline_id") override val disciplineId: Int = 0,
    @get:JsonProperty("contract_service_id") override val contractServiceId: Int = 0,
    @get:JsonProperty("service_price_id") override val servicePriceId: Int? = null,
    @get:JsonProperty("scope_id") val scopeId: Int = 0,
    @get:JsonProperty("description") val description: String? = null,
    @get:JsonProperty("quantity") override val quantity: Double? = null,
    @get:JsonProperty("norm_hours") override val normHours: Double? = null,
    @get:JsonProperty("budget_target_hours") override val budgetTargetHours: Double? = null,
    @get:JsonProperty("team_target_hours") override val teamTargetHours: Double? = null,
    @get:JsonProperty("service_package_id") override val servicePackageId: Int? = null,
    @get:JsonProperty("factor") override val factor: Double = 1.0,
    @get:JsonProperty("crews") override val crews: Int? = null,
    @get:JsonProperty("crew_size") override val crewSize: Int? = null,
    @get:JsonProperty("working_hours") override val workingHours: Double? = null,

    val weight: Double? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val observation: String? = null,

    override val uuid: String? = null,

    @get:JsonProperty("eav_template_id") override val eavTemplateId: Int? = null,

    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty("updated_at") override val updatedAt: Date? = null,
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty("created_at") override val createdAt: Date? = null,

    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
    @get:JsonProperty("sync_error") override val syncError: Boolean = false,
    override val discard: Boolean = false,

    val pendingComplete: Boolean = false,
    val pendingApprove: Boolean = false,
    val pendingReject: Boolean = false,

    // DERIVED //

    @JsonIgnore override val discipline: Discipline? = null,
    @JsonIgnore val estimate: Estimate? = null,
    @JsonIgnore val scope: Scope? = null,
    @JsonIgnore val contractService: ContractService? = null,
    @JsonIgnore val estimateServices: Map<Int, EstimateService>? = null,

    override var flexibleColumns: Map<String, Any?> = LinkedHashMap(),
    @get:JsonProperty("flexible_comments") override val flexibleComments: Map<String, String> = LinkedHashMap(),
    @get:JsonProperty("pictures") override val pictures: List<Picture> = listOf(),
    @get:JsonProperty("signatures") override val signatures: List<Picture> = listOf(),
    @get:JsonProperty("attachments") override val attachments: List<Attachment> = listOf(),
    override val isCommentable: Boolean = false,
    @JsonIgnore override val eavTemplate: EavTemplate? = null,
    @JsonIgnore override val columns: Map<Int, EavColumn> = LinkedHashMap(),
    @JsonIgnore override val sections: Map<Int, EavSection> = LinkedHashMap(),

    override val locationMetaData: Map<String, LocationMetaDataPayload> = LinkedHashMap(),

    override val editable: Boolean = true,
    override val copied: Boolean = false,
    @JsonIgnore override val draft: Boolean = false,
    override var _id: Long = id.toLong()
) : Service, Pictures<EstimateService> {

    @JsonIgnore
    fun getContractService(state: AppState): ContractService? {
        // Uses the attached contract service first and falls back to the state map; returns null
        // when neither has it.
        return contractService ?: state.contractServices[contractServiceId]
    }

    @JsonIgnore
    fun touch(): EstimateService {
        // Drafts come back as the same instance, so editing a draft never flags it for sync.
        return if (draft) {
            this
        } else {
            // Marking dirty also clears any earlier sync error, so a failed record is retried
            // after the next edit.
            copy(dirty = true, syncError = false)
        }
    }

    @JsonIgnore
    override fun copyWithPictures(newPictures: List<Picture>): EstimateService {
        // Splits one combined list by the signature flag and keeps the order; for example, three
        // entries with one signature give two pictures and one signature.
        val pictures = newPictures.filter { !it.isSignature }
        val signatures = newPictures.filter { it.isSignature }
        return copy(pictures = pictures, signatures = signatures)
    }

    @JsonIgnore
    override fun copyWithFlexible(eavColumn: EavColumn, content: Any?): EstimateService {
        // The map returned by `putFlexibleColumn` is copied into a new mutable map before it is
        // stored.
        return copy(flexibleColumns = putFlexibleColumn(eavColumn, content).toMutableMap())
    }

    @JsonIgnore
    override fun getFormulaFields(state: AppState): Map<String, Any?> {
        // Keys carry the "estimate_service." prefix, and null values stay in the map rather than
        // being dropped.
        val fixedFields = mapOf(
            "estimate_service.estimate_id" to estimateId,
            "estimate_service.discipline_id" to disciplineId,
            "estimate_service.contract_service_id" to contractServiceId,
            "estimate_service.service_price_id" to servicePriceId,
            "estimate_service.scope_id" to scopeId,
            "estimate_service.quantity" to quantity,
            "estimate_service.norm_hours" to normHours,
            "estimate_service.budget_target_hours" to budgetTargetHours,
            "estimate_service.team_target_hours" to teamTargetHours,
            "estimate_service.service_package_id" to servicePackageId,
            "estimate_service.crew_size" to crewSize,
            "estimate_service.crews" to crews,
            "estimate_service.working_hours" to workingHours,
            "estimate_service.factor" to factor
        )

        val flexibleFields = getFlexibleFormulaFields(state, "eav_template_estimate_service")

        // A scope or contract service missing from the state adds no fields instead of failing.
        val scopeFields = state.scopes[scopeId]?.getFormulaFields(state) ?: emptyMap()
        val contractServiceFields = state.contractServices[contractServiceId]?.getFormulaFields(state) ?: emptyMap()

        // Map `+` lets later maps win on duplicate keys, so contract service fields override scope
        // fields, which override flexible fields, which override the fixed ones.
        return fixedFields + flexibleFields + scopeFields + contractServiceFields
    }

    @JsonIgnore
    fun isWritable(appState: AppState): Boolean {
        val scope = appState.scopes[scopeId]
        // A service whose scope is not in the state is never writable.
        return scope?.isWritable(appState) ?: false
    }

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
        // Only bookkeeping fields change here; scope, service, quantities and flexible data carry
        // over from this instance.
        return copy(
            id = id, uuid = uuid, updatedAt = updatedAt, createdAt = createdAt,
            dirty = dirty, new = new, pendingDestroy = pendingDestroy, syncError = syncError,
            discard = discard, copied = copied, draft = draft, _id = _id
        )
    }

    override fun copyFlexibleFields(flexibleColumns: Map<String, Any?>): FlexibleEditable {
        return copy(flexibleColumns = flexibleColumns)
    }

    override fun serviceCopy(contractServiceId: Int, servicePackageId: Int?): Service {
        return copy(contractServiceId = contractServiceId, servicePackageId = servicePackageId)
    }

    override fun copyPictures(pictures: List<Picture>, signatures: List<Picture>): FlexibleEditable {
        return copy(pictures = pictures, signatures = signatures)
    }

    override fun copyLocationMetaData(locationMetaData: Map<String, LocationMetaDataPayload>): FlexibleEditable {
        return copy(locationMetaData = locationMetaData)
    }

    @JsonIgnore
    override fun copyFlexibleComments(flexibleComments: Map<String, String>): FlexibleEditable {
        return copy(flexibleComments = flexibleComments)
    }

    // The parent of an estimate service is its scope, so the given id replaces `scopeId`.
    override fun copyParentId(parentId: Int): EstimateService {
        return copy(scopeId = parentId)
    }

    // Returns null when the scope is not in the state.
    override fun getRequestId(state: AppState): Int? {
        val scope = state.scopes[scopeId]
        return scope?.requestId
    }

    override fun getItem(state: AppState): FlexibleEditable? {
        return state.scopes[scopeId]
    }

    override fun duplicate(state: AppState): EstimateService {
        // The duplicate loses its number and becomes a draft, so `touch` leaves it unchanged until
        // `draft` is cleared.
        return (super.duplicate(state) as EstimateService).copy(number = null, draft = true)
    }

    override fun fromPackage(
        state: AppState,
        packageService: ServicePackageContractService
    ): EstimateService {

        // Without a known scope there is nothing to build from, so this instance is returned
        // unchanged.
        val scope = state.scopes[scopeId] ?: return this

        // The contract service id 0 is only a placeholder; the copy below replaces it with the
        // package's id.
        val service = new(state, scope, 0)

        val factorPackage = packageService.factor
        val servicePackageId = packageService.servicePackageId
        val contractServiceId = packageService.contractServiceId
        // Flexible column values come from this source service, filtered by
        // `allowedPackageColumns`, and not from the fresh one.
        val flexibleColumns = this.allowedPackageColumns(state).toMutableMap()

        // Both timestamps are set to the same moment, and the result is dirty and not a draft, so
        // it is queued for sync at once.
        return service.copy(
            contractServiceId = contractServiceId,
            servicePackageId = servicePackageId,
            factor = factorPackage,
            updatedAt = Date(),
            createdAt = Date(),
            dirty = true,
            flexibleColumns = flexibleColumns,
            draft = false
        )
    }

    // Name used by the flexible-field machinery for this model.
    override fun flexibleName(): String {
        return "estimate_services"
    }

    companion object {
        @JsonIgnore
        fun new(state: AppState, scope: Scope, contractServiceId: Int): EstimateService {
            // Takes the first estimate whose request matches the scope's request, in the map's
            // iteration order; if none matches, `estimateId` becomes 0.
            val estimate = state.estimates.values.find { it.requestId == scope.requestId }

            // The discipline comes from the scope's EAV template and falls back to 0; weight
            // starts at 0.0, and the template id falls back to 0. The result of the inherited
            // `new(state)` is cast back to EstimateService.
            return EstimateService(
                estimateId = estimate?.id ?: 0,
                disciplineId = state.eavTemplates[scope.eavTemplateId]?.disciplineId ?: 0,
                contractServiceId = contractServiceId,
                scopeId = scope.id,
                weight = 0.0,
                eavTemplateId = scope.getEstimateServiceTemplateId(state) ?: 0
            ).new(state) as EstimateService
        }
    }
}
