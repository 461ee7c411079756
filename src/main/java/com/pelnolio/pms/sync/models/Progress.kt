/*
 * Progress is an immutable model of one progress record for a request. A record with a scope is
 * scoped, and one without a scope is "extra". Jackson maps it to snake_case JSON, with dates
 * written as strings. Status checks look up progressStatusId in the AppState's progressStatuses
 * map and compare the i18nId, and the can* permission methods combine these checks. Hours,
 * progress and quantity come from the latest history when the subproject's progressType is
 * "progress", and from the record's progress services otherwise. Every change goes through copy
 * and returns a new instance.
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
import org.threeten.bp.LocalDate
import java.util.Date

/**
 * These are the values scopeRevision takes. The constructor default is the literal "original", and
 * reviseScopedQuantity switches between these values. Inside Progress, an unqualified REVISED
 * resolves to the companion's constant, which holds the same string.
 */
const val ORIGINAL = "original"
const val REVISED = "revised"

@JsonRootName("progress")
data class Progress
(
    override val    id: Int = 0,

    @get:JsonProperty("progress_status_id")
    val             progressStatusId: Int = 0,

    @get:JsonProperty("number")
    override val    number: Int? = null,

    @get:JsonProperty("request_id")
    override val    requestId: Int = 0,

    @get:JsonProperty("scope_id")
    val             scopeId: Int? = null,

    @get:JsonProperty("scope_revision")
    val             scopeRevision: String = "original",

    @get:JsonProperty("description")
    val             description: String? = null,

    @get:JsonProperty("quantity")
    override val    quantity: Double? = null,

    @get:JsonProperty("crews")
    override val    crews: Int = 1,

    @get:JsonProperty("crew_size")
    override val    crewSize: Int = 1,

    @get:JsonProperty("working_hours")
    override val    workingHours: Double? = null,

    @get:JsonProperty("eav_template_id")
    override val    eavTemplateId: Int? = null,

    @JsonFormat(
        pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        shape = JsonFormat.Shape.STRING
    )
    @get:JsonProperty("updated_at")
    override val    updatedAt: Date? = null,

    @field:JsonIgnore
    override val    updatedAtValue: Long? = updatedAt?.time,

    @JsonFormat(
        pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        shape = JsonFormat.Shape.STRING
    )
    @get:JsonProperty("created_at")
    override val    createdAt: Date? = null,

    override val    active: Boolean = false,
    override val    dirty: Boolean = false,
    override val    new: Boolean = false,

    @get:JsonProperty("pending_destroy")
    override val    pendingDestroy: Boolean = false,

    @get:JsonProperty("sync_error")
    override val    syncError: Boolean = false,

    override val    discard: Boolean = false,

    // Special accessors
    @field:JsonIgnore
    val                 progressStatus: ProgressStatus? = null,

    @field:JsonIgnore
    val                 request: Request? = null,

    @field:JsonIgnore
    val                 scope: Scope? = null,

    @field:JsonIgnore
    val                 estimateServices: Map<Int, EstimateService>? = null,

    @field:JsonIgnore
    override val        histories: List<ProgressHistory>? = null,

    override var        flexibleColumns: Map<String, Any?> = linkedMapOf(),

    @get:JsonProperty("flexible_comments")
    override val        flexibleComments: Map<String, String> = linkedMapOf(),

    @get:JsonProperty("pictures")
    override val        pictures: List<Picture> = emptyList(),

    @get:JsonProperty("signatures")
    override val        signatures: List<Picture> = emptyList(),

    @get:JsonProperty("attachments")
    override val        attachments: List<Attachment> = emptyList(),

    override val        isCommentable: Boolean = false,

    @field:JsonIgnore
    override val        eavTemplate: EavTemplate? = null,

    @field:JsonIgnore
    override val        columns: Map<Int, EavColumn> = linkedMapOf(),

    @field:JsonIgnore
    override val        sections: Map<Int, EavSection> = linkedMapOf(),

    override val        locationMetaData: Map<String, LocationMetaDataPayload> = linkedMapOf(),
    override val        editable: Boolean = true,

    val                 pendingCancel: Boolean = false,

    override val        copied: Boolean = false,
    override val        uuid: String? = null,
    override val        historyName: String = "progress_histories",

    @field:JsonIgnore
    override val        draft: Boolean = false,

    override var        _id: Long = id.toLong()
)
    : BaseProgress, Pictures<Progress>, Searchable
{
    companion object
    {
        const val REVISED = "revised"

        // Starts a new record in the first status whose i18nId is "pending", or with status id 0
        // if there is none. The record is then passed through the instance new(state) and cast
        // back to Progress, so a different result type would throw ClassCastException.
        @JsonIgnore
        fun new(state: AppState, template: EavTemplate, requestId: Int): Progress
        {
            val progressStatus = state.progressStatuses.values.firstOrNull { ps -> ps.i18nId == "pending" }

            return Progress(
                progressStatusId = progressStatus?.id ?: 0,
                requestId = requestId,
                eavTemplateId = template.id,
                new = true,
                eavTemplate = template).new(state) as Progress
        }
    }

    // Scoped and extra records get opposite rights in canDelete and canCancel. An extra record can
    // be deleted but not canceled, and a scoped record can be canceled but not deleted.
    @get:JsonIgnore
    override val isExtra: Boolean get() = scopeId == null

    // Editing is allowed only while the status is pending. An unknown status id gives false.
    @JsonIgnore
    override fun canEdit(state: AppState): Boolean = this.isPending(state)

    @JsonIgnore
    override fun canDuplicate(state: AppState): Boolean = this.isPendingOrInProgress(state)

    @JsonIgnore
    override fun canDelete(state: AppState): Boolean = this.isPendingOrInProgress(state)
        && this.isExtra

    @JsonIgnore
    override fun canCancel(state: AppState): Boolean
    {
        return this.isPendingOrInProgress(state) && !this.isExtra
    }

    // A null quantity counts as 0.0, so a record with no quantity never shows histories. A null
    // subproject also hides them, because isProgressByItem is then false.
    @JsonIgnore
    override fun canShowHistories(state: AppState): Boolean = !this.isCanceled(state)
        && this.isProgressByItem(state)
        && (this.quantity ?: 0.0) > 0.0

    @JsonIgnore
    override fun canEditHistories(state: AppState): Boolean = this.canShowHistories(state)
        && !this.isDone(state)

    // When progressStatusId is not in the map, the lookup gives null and the check is false. A
    // record with an unknown status is therefore neither canceled nor done.
    @JsonIgnore
    override fun isCanceled(state: AppState): Boolean
    {
        val progressStatus = state.progressStatuses[this.progressStatusId]

        return progressStatus?.i18nId == "canceled"
    }

    @JsonIgnore
    override fun isDone(state: AppState): Boolean
    {
        val progressStatus = state.progressStatuses[this.progressStatusId]

        return progressStatus?.i18nId == "done"
    }

    // The lambda drops canceled services. services returns nothing at all for a draft record, so a
    // draft has no children.
    override fun children(state: AppState): List<ProgressService> =
        this.services(state) { ps -> !ps.isCanceled(state) }

    override fun flexibleName(): String = "progresses"

    // This method and the copy* methods below each replace one group of fields and return a new
    // instance.
    override fun copyFlexibleFields(flexibleColumns: Map<String, Any?>): FlexibleEditable = this.copy(flexibleColumns = flexibleColumns)

    override fun copyPictures(pictures: List<Picture>, signatures: List<Picture>): FlexibleEditable =
        this.copy(pictures = pictures, signatures = signatures)

    override fun copyLocationMetaData(locationMetaData: Map<String, LocationMetaDataPayload>): FlexibleEditable =
        this.copy(locationMetaData = locationMetaData)

    @JsonIgnore
    override fun copyFlexibleComments(flexibleComments: Map<String, String>): FlexibleEditable =
        this.copy(flexibleComments = flexibleComments)

    // After the shared duplicate logic, the copy is reset to pending and its number is cleared.
    // Its scopeId is also nulled, so every duplicate is an extra record (isExtra is true) even
    // when the source was scoped.
    override fun duplicate(state: AppState): Progress
    {
        val duplicate = super.duplicate(state) as Progress
        val pendingStatus = state.getProgressStatus("pending")

        return duplicate.copy(
            progressStatusId = pendingStatus?.id ?: 0,
            number = null,
            scopeId = null)
    }

    // An extra record is never revised, even if its scopeRevision string says "revised".
    @get:JsonIgnore
    val isRevised: Boolean get() = !this.isExtra && this.scopeRevision == REVISED

    // utility functions
    @JsonIgnore
    fun touch(): Progress = this.copy(dirty = true, syncError = false)

    // For an extra record, the revision always resets to "original". A scoped record is marked
    // revised when the quantity differs from oldQuantity. For example, old 10.0 and current 12.0
    // give "revised", while old 12.0 and current 12.0 return this unchanged. A scoped record is
    // never switched back to "original" here.
    @JsonIgnore
    fun reviseScopedQuantity(oldQuantity: Double?): Progress
    {
        if(this.isExtra)
            return this.copy(scopeRevision = "original")

        return when
        {
            oldQuantity != this.quantity -> this.copy(scopeRevision = REVISED)
            else -> this
        }
    }

    // The incoming list is split on isSignature: signatures go to signatures and all other
    // pictures go to pictures.
    @JsonIgnore
    override fun copyWithPictures(newPictures: List<Picture>): Progress = this.copy(
        pictures = newPictures.filterNot { pic -> pic.isSignature },
        signatures = newPictures.filter { pic -> pic.isSignature })

    @JsonIgnore
    fun isPending(state: AppState): Boolean
    {
        val progressStatus = state.progressStatuses[this.progressStatusId]

        return progressStatus?.i18nId == "pending"
    }

    @JsonIgnore
    fun isInProgress(state: AppState): Boolean
    {
        val progressStatus = state.progressStatuses[this.progressStatusId]

        return progressStatus?.i18nId == "in_progress"
    }

    @JsonIgnore
    fun isPendingOrInProgress(state: AppState): Boolean = isPending(state) || isInProgress(state)

    // The answer depends only on the subproject, not on this record. A null subproject gives
    // false.
    @JsonIgnore
    fun isProgressByItem(state: AppState): Boolean
    {
        return state.subproject?.progressType == "progress"
    }

    // Besides pending, a progress_service template must exist whose parent is this record's
    // template. Without one, no service can be created.
    @JsonIgnore
    fun canCreateService(state: AppState): Boolean = this.isPending(state)
        && this.getProgressServiceTemplateId(state) != null

    // True if this record has a history that is neither a draft nor pending destroy, or if any of
    // its services reports a history of its own. For the service check, all services count,
    // including canceled ones.
    @JsonIgnore
    fun hasHistory(state: AppState): Boolean
    {
        return state.progressHistories.values.any { ph -> ph.progressId == this.id && !ph.draft && !ph.pendingDestroy } ||
            state.progressServices.values.any { ps -> ps.progressId == this.id && ps.hasHistory(state) }
    }

    @JsonIgnore
    fun unsynced(state: AppState): Boolean = state.progressHistories.values.any { ph -> ph.progressId == this.id && !ph.draft && ph.isSyncable() }

    // This filter is stricter than children: it also drops services that are pending destroy or
    // pending cancel. It does not check this.draft. The hour and progress totals below are built
    // on this list.
    @JsonIgnore
    fun getServices(state: AppState): List<ProgressService> = state.progressServices.values
        .filter { ps -> ps.progressId == this.id && !ps.isCanceled(state) && !ps.pendingDestroy && !ps.pendingCancel }

    // This looks at every service of the record, including canceled ones. A single scoped service
    // is enough to make it true.
    @JsonIgnore
    fun hasScopedService(state: AppState): Boolean = state.progressServices.values
        .any { ps -> ps.progressId == this.id && !ps.isExtra }

    // Returns null when estimateServices is null. Entries are deduplicated by contractServiceId
    // before mapping, so two estimate services on the same contract service give one description.
    // Entries without a contractService are skipped, and a null description becomes an empty
    // string.
    @JsonIgnore
    fun getServiceDescriptions(sep: String = ","): String? = this.estimateServices?.values
        ?.distinctBy { es -> es.contractServiceId }
        ?.mapNotNull { es -> es.contractService }
        ?.joinToString(separator = sep, transform = { cs -> cs.description.orEmpty() })

    // Unlike getServices, this includes canceled and pending services. Each contract service id
    // appears once, in first-seen order.
    @JsonIgnore
    fun getRelatedContractIds(state: AppState): List<Int> = state.progressServices.values
        .filter { it.progressId == this.id }
        .distinctBy { it.contractServiceId }
        .map(ProgressService::contractServiceId)

    // In "progress" mode, the hours are the accumulated hours of the latest history, or 0.0 when
    // there is none. In other modes, they are the sum over the active services.
    @JsonIgnore
    fun actualHours(state: AppState): Double
    {
        return when(state.subproject?.progressType)
        {
            "progress" -> this.lastHistory(state)?.accumulatedHours ?: 0.0
            else -> this.actualHoursServiceType(state)
        }
    }

    @JsonIgnore
    fun actualHoursServiceType(state: AppState): Double
    {
        val services = this.getServices(state)

        return when
        {
            services.any() -> services.sumOf { ps -> ps.actualHours(state) }
            else -> 0.0
        }
    }

    @JsonIgnore
    override fun actualProgress(state: AppState): Double
    {
        return when(state.subproject?.progressType)
        {
            "progress" -> this.lastHistory(state)?.accumulatedProgress ?: 0.0
            else -> this.actualProgressServiceType(state)
        }
    }

    // Average progress over all active services
    @JsonIgnore
    fun actualProgressServiceType(state: AppState): Double
    {
        // Checking for services first prevents division by zero. For example, services at 0.5 and
        // 1.0 give (0.5 + 1.0) / 2 = 0.75.
        val services = this.getServices(state)

        return when
        {
            services.any() -> services.sumOf { ps -> ps.actualProgress(state) } / services.size
            else -> 0.0
        }
    }

    // When histories(state) returns null, the answer is false rather than null.
    @JsonIgnore
    fun hasSameHistoryDate(state: AppState, date: LocalDate): Boolean
    {
        return this.histories(state)?.any { ph -> ph.date == date } ?: false
    }

    // Map.plus lets later maps replace earlier keys. The order is own fields, then flexible
    // fields, then the scope's fields, then the request's fields, so the request wins on any
    // shared key. A missing scope or request adds nothing.
    @JsonIgnore
    override fun getFormulaFields(state: AppState): Map<String, Any?>
    {
        return mapOf(
            "progress.eav_template_id" to this.eavTemplateId,
            "progress.progress_status_id" to this.progressStatusId,
            "progress.request_id" to this.requestId,
            "progress.scope_id" to this.scopeId,
            "progress.description" to this.description,
            "progress.quantity" to this.quantity,
            "progress.crew_size" to this.crewSize,
            "progress.crews" to this.crews,
            "progress.working_hours" to this.workingHours,
            "progress.number" to this.number,
            "progress.scope_revision" to this.scopeRevision)
            .plus(getFlexibleFormulaFields(state, "eav_template_progress"))
            .plus(state.scopes[this.scopeId]?.getFormulaFields(state) ?: mapOf())
            .plus(state.requests[this.requestId]?.getFormulaFields(state) ?: mapOf())
    }

    // All three totals sum over getServices, so canceled, pending-destroy and pending-cancel
    // services are left out. With no services, each total is 0.0.
    @JsonIgnore
    fun teamTargetHours(state: AppState): Double = this.getServices(state)
        .sumOf { ps -> ps.teamTargetHours }

    @JsonIgnore
    fun normHours(state: AppState): Double = this.getServices(state)
        .sumOf { ps ->  ps.normHours }

    @JsonIgnore
    fun budgetTargetHours(state: AppState): Double = this.getServices(state)
        .sumOf { ps -> ps.budgetTargetHours }

    // Picks the first progress_service template whose parentTemplateId equals this record's
    // template id. If several match, the result follows the iteration order of eavTemplates.
    @JsonIgnore
    fun getProgressServiceTemplateId(state: AppState): Int?
    {
        return state.eavTemplates.values
            .filter { et -> et.templateType == "progress_service" }
            .firstOrNull { et -> et.parentTemplateId == this.eavTemplateId }?.id
    }

    // A null eavTemplateId never matches any setup.
    @JsonIgnore
    fun hasTimeRecordHistorySetup(state: AppState): Boolean = state.timeRecordHistorySetups.values
        .any { trhs -> this.eavTemplateId != null && this.eavTemplateId == trhs.progressTemplateId }

    @JsonIgnore
    fun hasServicePackages(state: AppState): Boolean = this.getServicePackages(state).any()

    // A package is kept only when its discipline matches the discipline of the record's
    // progress_service template. If there is no template or no discipline, the null check rejects
    // every package and the list is empty.
    @JsonIgnore
    fun getServicePackages(state: AppState): List<ServicePackage>
    {
        val progressServiceTemplateId = this.getProgressServiceTemplateId(state)
        val progressServiceTemplate = state.eavTemplates[progressServiceTemplateId]
        val progressServiceDisciplineId = progressServiceTemplate?.disciplineId

        return state.servicePackages.values
            .filter { sp ->
                progressServiceDisciplineId != null &&
                    sp.disciplineId == progressServiceDisciplineId }
    }

    // Because !this.draft is checked for every element, a draft record always gets an empty list.
    // A null restriction keeps all of the record's services.
    fun services(state: AppState, restriction: ((ProgressService) -> Boolean)? = null): List<ProgressService> =
        state.progressServices.values.filter { p -> p.progressId == this.id
            && !this.draft
            && (restriction?.invoke(p) ?: true) }

    // This reads the histories field held on the record, not AppState. It ignores drafts and
    // returns the entry with the latest date. A null histories field gives null.
    @JsonIgnore
    fun getLastHistory(): ProgressHistory?
    {
        val histories = this.histories ?: return null

        return histories
            .filter { ph -> !ph.draft }
            .sortedByDescending { ph -> ph.date }
            .firstOrNull()
    }

    // This value comes from the histories field. actualProgress instead reads lastHistory from the
    // state, so the two results can differ.
    @JsonIgnore
    fun getAccumulatedProgress(): Double = this.getLastHistory()?.accumulatedProgress ?: 0.0

    // When dailyQuantity is given, it replaces the fraction-based result. With accumulatedProgress
    // 0.4 and quantity 50, the result is 20.0. With dailyQuantity 5 and a previous accumulated
    // quantity of 18, the result is 23.0 no matter what the fraction is.
    @JsonIgnore
    fun recalculateAccumulatedQuantity(state: AppState, accumulatedProgress: Double?, dailyQuantity: Double?): Double
    {
        var newQuantity = when(accumulatedProgress)
        {
            null -> 0.0
            else -> accumulatedProgress * (this.quantity ?: 0.0)
        }

        if(dailyQuantity != null)
        {
            val previous = this.lastHistory(state)?.accumulatedQuantity ?: 0.0

            newQuantity = dailyQuantity + previous
        }

        return newQuantity
    }

    // Actual hours per quantity relative to target hours per quantity
    @JsonIgnore
    fun productivityFactor(state: AppState): Double
    {
        // The early returns give 0.0 when quantity is null or zero, or when the actual quantity is
        // zero, which avoids dividing by zero. For example, quantity 100 and team target 200 give
        // 2 hours per unit. An actual quantity of 50 done in 150 hours gives 3 hours per unit, so
        // the factor is 1.5.
        val accumulatedQuantity = this.actualQuantity(state)
        // The return inside let leaves productivityFactor itself, not just the lambda.
        val teamHourFactor = this.quantity?.let { qty -> when(qty)
        {
            0.0 -> return 0.0
            else -> this.teamTargetHours(state) / qty
        }} ?: return 0.0

        val actualProductivity = when(accumulatedQuantity)
        {
            0.0 -> return 0.0
            else -> this.actualHours(state) / accumulatedQuantity
        }

        return when(teamHourFactor)
        {
            0.0 -> 0.0
            else -> actualProductivity / teamHourFactor
        }
    }

    // The progress fraction is scaled by the planned quantity. For example, 0.25 × 80 = 20.0, and
    // a null quantity gives 0.0.
    @JsonIgnore
    override fun actualQuantity(state: AppState): Double
    {
        val actualProgressPercent = when(state.subproject?.progressType)
        {
            "progress" -> this.actualProgress(state)
            else -> this.actualProgressServiceType(state)
        }

        return actualProgressPercent * (this.quantity ?: 0.0)
    }

    // updatedAtValue is set again from updatedAt here, because copy does not re-run constructor
    // defaults and the old value would otherwise stay. The active field and the domain fields keep
    // their current values.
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
        updatedAt: Date?): Model
    {
        return this.copy(
            id = id,
            updatedAt = updatedAt,
            updatedAtValue = updatedAt?.time,
            createdAt = createdAt,
            dirty = dirty,
            new = new,
            pendingDestroy = pendingDestroy,
            syncError = syncError,
            discard = discard,
            copied = copied,
            uuid = uuid,
            draft = draft,
            _id = _id)
    }
}
