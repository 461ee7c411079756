/*
 * Holds one service line of a progress record and the rules that depend on it. Most rules read the
 * shared AppState: they resolve the status, parent progress, contract service, unit and subproject
 * by id, then compare status i18n keys such as "planned" or "done". Every change returns a new
 * instance through the data-class copy, never by mutation. The progress-based helpers combine
 * hours and quantities into productivity, remaining work days and forecast drift. The companion
 * factory and fromPackage build new drafts on a parent progress.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import com.pelnolio.pms.commons.payloads.LocationMetaDataPayload
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.api.retrofit.CustomJsonDateDeserializer
import com.pelnolio.pms.sync.api.retrofit.CustomJsonDateSerializer
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.models.base.Pictures
import org.threeten.bp.LocalDate
import java.util.Date
import kotlin.math.ceil

/**
 * Jackson maps the snake_case JSON names to these properties; properties marked JsonIgnore are
 * linked objects that are kept locally and never sent.
 */
@JsonRootName("progress_service")
data class
/**
 * The start and end dates use a plain yyyy-MM-dd form, while the created and updated timestamps
 * use a UTC millisecond pattern. searchParam and _id get their defaults from id, progressId and
 * description only at construction. A data-class copy keeps their old values unless they are
 * passed again, which is why baseCopy passes _id explicitly.
 */
ProgressService(
    override val id: Int = 0,
    @get:JsonProperty("progress_id") val progressId: Int = 0,
    @get:JsonProperty("progress_service_status_id") val progressServiceStatusId: Int = 0,
    @get:JsonProperty("number") override val number: Int? = null,
    @get:JsonProperty("discipline_id") override val disciplineId: Int = 0,
    @get:JsonProperty("estimate_service_id") val estimateServiceId: Int? = null,
    @get:JsonProperty("contract_service_id") override val contractServiceId: Int = 0,
    @get:JsonProperty("service_price_id") override val servicePriceId: Int = 0,
    @get:JsonProperty("responsible_id") val responsibleId: Int? = null,
    @get:JsonProperty("description") val description: String = "",
    @get:JsonProperty("application_price") val applicationPrice: Double = 0.0,
    @get:JsonProperty("materials_price") val materialsPrice: Double = 0.0,
    @get:JsonProperty("equipment_price") val equipmentPrice: Double = 0.0,
    @get:JsonProperty("other_price") val otherPrice: Double = 0.0,
    @get:JsonProperty("norm_hours") override val normHours: Double = 0.0,
    @get:JsonProperty("team_target_hours") override val teamTargetHours: Double = 0.0,
    @get:JsonProperty("budget_target_hours") override val budgetTargetHours: Double = 0.0,
    @get:JsonProperty("quantity") override val quantity: Double = 0.0,
    @get:JsonProperty("eav_template_id") override val eavTemplateId: Int? = null,
    @get:JsonProperty("service_package_id") override val servicePackageId: Int? = null,
    @get:JsonProperty("factor") override val factor : Double = 1.0,
    @get:JsonProperty("crews") override val crews : Int = 1,
    @get:JsonProperty("crew_size") override val crewSize : Int = 1,
    @get:JsonProperty("working_hours") override val workingHours : Double = 0.0,
    @get:JsonProperty("start_date")
    @JsonSerialize(using = CustomJsonDateSerializer::class)
    @JsonDeserialize(using = CustomJsonDateDeserializer::class)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
    val startDate: Date? = null,
    @get:JsonProperty("end_date")
    @JsonSerialize(using = CustomJsonDateSerializer::class)
    @JsonDeserialize(using = CustomJsonDateDeserializer::class)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
    val endDate: Date? = null,
    @get:JsonProperty("updated_at")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    override val updatedAt: Date? = null,
    @get:JsonProperty("created_at")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    override val createdAt: Date? = null,
    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
    @get:JsonProperty("sync_error") override val syncError: Boolean = false,
    override val discard: Boolean = false,
    val pendingComplete: Boolean = false,
    val pendingCancel: Boolean = false,
    @JsonIgnore val progress: Progress? = null,
    @JsonIgnore override val discipline: Discipline? = null,
    @JsonIgnore val contractService: ContractService? = null,
    @JsonIgnore val estimateService: EstimateService? = null,
    @JsonIgnore override val histories: List<ProgressServiceHistory>? = null,
    @get:JsonProperty("forecast_by_date") val forecastByDate: List<ForecastedData> = emptyList(),
    override var flexibleColumns: Map<String, @JvmSuppressWildcards Any?> = mutableMapOf(),
    override val flexibleComments: Map<String, String> = mutableMapOf(),
    override val pictures: List<Picture> = listOf(),
    @JsonIgnore val progressServiceStatus: ProgressServiceStatus? = null,
    override val signatures: List<Picture> = listOf(),
    override val attachments: List<Attachment> = listOf(),
    override val isCommentable: Boolean = false,
    @JsonIgnore override val eavTemplate: EavTemplate? = null,
    @JsonIgnore override val columns: Map<Int, EavColumn> = mutableMapOf(),
    @JsonIgnore override val sections: Map<Int, EavSection> = mutableMapOf(),
    override val locationMetaData: Map<String, LocationMetaDataPayload> = mutableMapOf(),
    override val editable: Boolean = true,
    @get:JsonIgnore override val copied: Boolean = false,
    override val uuid: String? = null,
    @JsonIgnore val searchParam: String? = "$id - $progressId  - $description",
    override val historyName: String = "progress_service_histories",
    @JsonIgnore override val draft: Boolean = false,
    override var _id: Long = id.toLong(),
) : BaseProgress, Service, Pictures<ProgressService> {

    // Builds the formula lookup from this service's own fields plus its flexible fields, then adds
    // the fields of the parent progress, the estimate service and the contract service. Map plus
    // lets later maps win, so a duplicate key from the contract service overrides the same key
    // from any earlier map. A link that is missing from state contributes nothing.
    @JsonIgnore
    override fun getFormulaFields(state: AppState) =
        mapOf(
            "progress_service.eav_template_id" to this.eavTemplateId,
            "progress_service.progress_service_status_id" to this.progressServiceStatusId,
            "progress_service.progress_id" to this.progressId,
            "progress_service.description" to this.description,
            "progress_service.quantity" to this.quantity,
            "progress_service.number" to this.number,
            "progress_service.contract_service_id" to this.contractServiceId,
            "progress_service.estimate_service_id" to this.estimateServiceId,
            "progress_service.service_price_id" to this.servicePriceId,
            "progress_service.norm_hours" to this.normHours,
            "progress_service.budget_target_hours" to this.budgetTargetHours,
            "progress_service.team_target_hours" to this.teamTargetHours,
            "progress_service.service_package_id" to this.servicePackageId,
            "progress_service.factor" to this.factor,
            "progress_service.crew_size" to this.crewSize,
            "progress_service.crews" to this.crews,
            "progress_service.working_hours" to this.workingHours,
        ) +
            this.getFlexibleFormulaFields(state, "eav_template_progress_service") +
            state.progresses[this.progressId]?.getFormulaFields(state).orEmpty() +
            state.estimateServices[this.estimateServiceId]?.getFormulaFields(state).orEmpty() +
            state.contractServices[this.contractServiceId]?.getFormulaFields(state).orEmpty()

    override fun flexibleName(): String = "progress_services"

    // Replaces only the identity, sync-state and timestamp fields. Every business field, and
    // active, is carried over unchanged.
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
        updatedAt: Date?,
    ): Model = this.copy(
        id = id,
        updatedAt = updatedAt,
        createdAt = createdAt,
        dirty = dirty,
        new = new,
        pendingDestroy = pendingDestroy,
        syncError = syncError,
        discard = discard,
        copied = copied,
        uuid = uuid,
        draft = draft,
        _id = _id,
    )

    override fun copyFlexibleFields(flexibleColumns: Map<String, Any?>): FlexibleEditable =
        this.copy(
            flexibleColumns = flexibleColumns
        )
    override fun serviceCopy(contractServiceId: Int, servicePackageId: Int?): Service =
        this.copy(
            contractServiceId = contractServiceId,
            servicePackageId = servicePackageId,
        )
    // Replaces both picture lists together, so a caller that changes only one must pass the other
    // through.
    override fun copyPictures(
        pictures: List<Picture>,
        signatures: List<Picture>,
    ): FlexibleEditable =
        this.copy(
            pictures = pictures,
            signatures = signatures
        )
    override fun copyLocationMetaData(
        locationMetaData: Map<String, LocationMetaDataPayload>,
    ): FlexibleEditable =
        this.copy(
            locationMetaData = locationMetaData,
        )
    @JsonIgnore
    override fun copyFlexibleComments(flexibleComments: Map<String, String>): FlexibleEditable =
        this.copy(
            flexibleComments = flexibleComments,
        )

    // Returns the description of the unit on the linked contract service, or an empty string if
    // the contract service, its unit id or the unit is missing.
    @JsonIgnore
    override fun unit(state: AppState): String {
        return state.contractServices[this.contractServiceId]?.unitId?.let {
            state.units[it]?.description
        }.orEmpty()
    }

    // Compares actual hours per unit with the planned team hours per unit. For example, 40 target
    // hours over a quantity of 20 gives 2 h per unit, and 30 actual hours over 10 units gives 3 h
    // per unit, so the result is 1.5. A zero planned quantity or a zero actual quantity returns
    // 0.0 early.
    fun productivityFactor(state: AppState): Double {
        val actualQuantity = this.actualQuantity(state)
        // This return leaves the whole function from inside the if expression, not just the
        // assignment.
        val teamTargetHoursByUnit = if (quantity == 0.0) {
            return 0.0
        } else
            teamTargetHours / quantity

        val actualProgressByUnit = if (actualQuantity == 0.0) {
            return 0.0
        } else
            actualHours(state) / actualQuantity

        return if (teamTargetHoursByUnit == 0.0) {
            // avoid division to zero
            0.0
        } else
            actualProgressByUnit / teamTargetHoursByUnit
    }

    // Returns the day difference between the last forecast entry's date and endDate. It returns
    // null for finished or canceled services, for an empty forecast list, and when the last entry
    // is not marked as forecasted.
    @JsonIgnore
    fun diffForecastedDays(state: AppState): Int? {
        if (state.progressServiceStatuses[this.progressServiceStatusId]?.i18nId in listOf("done", "canceled")) {
            return null
        }
        if (!(forecastByDate.isNotEmpty())) {
            return null
        }
        if (!forecastByDate.last().forecasted) {
            return null
        }
        val forecastedDate = DateHelper.getDate(forecastByDate.last().date)
        return DateHelper.calculateDiffDays(forecastedDate, this.endDate, false)
    }

    // True for canceled services, or when the subproject tracks progress by "progress" rather than
    // by service.
    @JsonIgnore
    fun isFinishable(state: AppState) =
        isCanceled(state) || state.subproject?.progressType == "progress"

    // Estimates the work days left for the remaining quantity at the crew's daily capacity. For
    // example, a quantity of 20 with 40 target hours gives 2 h per unit. Two crews of 3 working 8
    // h give 48 h per day, which is 24 units per day. With 5 units done, 15 / 24 = 0.625, which
    // rounds up to 1 day.
    @JsonIgnore
    fun calculateDuration(state: AppState): Int {
        // Guards the division by quantity and keeps a zero-hour plan from producing a zero rate,
        // which would divide by zero later.
        if (quantity == 0.0 || teamTargetHours == 0.0) {
            return 0
        }

        val teamTargetHoursByUnit = teamTargetHours / quantity
        // The Int crew product is widened to Double by workingHours, so a zero in any of the three
        // factors makes this 0.0.
        val dailyProgress = crews * crewSize * workingHours
        if (dailyProgress == 0.0) {
            return 0
        }

        val actualQuantity = this.actualQuantity(state)

        val workDays = ((quantity - actualQuantity) / (dailyProgress / teamTargetHoursByUnit))
        // Overdelivery, where actual quantity exceeds quantity, makes workDays negative and is
        // reported as 0 rather than a negative duration.
        return if (workDays > 0) ceil(workDays).toInt() else 0
    }

    override fun copyParentId(parentId: Int) = this.copy(progressId = parentId)

    // Copies the service as a new draft whose status is reset from its dates. It clears number and
    // estimateServiceId, which makes the copy an extra service, so it becomes deletable and no
    // longer cancelable. If the status lookup fails, the status id is 0.
    override fun duplicate(state: AppState): ProgressService {
        val status = getStatus(state)

        return (super<BaseProgress>.duplicate(state) as ProgressService).copy(
            progressServiceStatusId = status?.id ?: 0,
            number = null,
            estimateServiceId = null,
            draft = true
        )
    }
    // Picks "planned" only when both start and end dates are set, and "in_planning" otherwise.
    private fun getStatus(state: AppState): ProgressServiceStatus? {
        return state.getProgressServiceStatus(if (this.startDate != null && this.endDate != null) "planned" else "in_planning")
    }

    override fun getRequestId(state: AppState) =
        state.progresses[this.progressId]?.requestId

    override fun getItem(state: AppState) : FlexibleEditable? =
        state.progresses[this.progressId]

    // Only stamps updatedAt with the current time; it does not set dirty, unlike touch.
    fun update() = this.copy(updatedAt = Date())

    // Turns a package's contract service into a new dirty, non-draft service on the same progress.
    // It keeps this service's responsible person and dates, and takes the package's factor and
    // ids. If the parent progress is not in state, it returns this instance unchanged.
    override fun fromPackage(
        state: AppState,
        packageService: ServicePackageContractService
    ): ProgressService {
        val progress = state.progresses[this.progressId] ?:
            return this

        // Passes 0 as the contract service id because the copy below replaces it with the
        // package's id.
        val service = new(state, progress, 0)
        val status = getStatus(state)
        // If no status matches the dates, this falls back to the source service's status id, not
        // the one new chose.
        return service.copy(
            progressServiceStatusId = status?.id ?: progressServiceStatusId,
            contractServiceId = packageService.contractServiceId,
            responsibleId = responsibleId,
            servicePackageId = packageService.servicePackageId,
            factor = packageService.factor,
            startDate = this.startDate,
            endDate = this.endDate,
            updatedAt = Date(),
            createdAt = Date(),
            dirty = true,
            flexibleColumns = allowedPackageColumns(state).toMutableMap(),
            draft = false,
        )
    }

    // Prefers the attached progress object, then the one in state, and answers false when neither
    // is available.
    @JsonIgnore
    fun unsynced(state: AppState) = this.progress?.unsynced(state) ?: state.progresses[progressId]?.unsynced(state) ?: false

    // Uses the accumulated hours of the last history; a service without history counts as 0 hours.
    @JsonIgnore
    fun actualHours(state: AppState): Double {
        return lastHistory(state)?.accumulatedHours ?: 0.0
    }
    fun hasSameHistoryDate(state: AppState, date: LocalDate) =
        histories(state)?.any { it.date == date } ?: false

    // True when any time-record setup names this service's EAV template; a null eavTemplateId
    // never matches.
    @JsonIgnore
    fun hasTimeRecordHistorySetup(state: AppState) =
        if (state.timeRecordHistorySetups.isEmpty()) {
            false
        } else {
            state.timeRecordHistorySetups.any { entry ->
                eavTemplateId?.takeIf { it == entry.value.progressTemplateId } != null
            }
        }

    // Marks the service for sync and clears a previous sync error. Drafts are returned unchanged
    // so they stay unsent.
    @JsonIgnore
    fun touch(): ProgressService {
        if (draft)
            return this
        return this.copy(dirty = true, syncError = false)
    }

    // Splits one combined list on isSignature: entries without the flag become pictures and
    // flagged entries become signatures, despite the local variable names.
    @JsonIgnore
    override fun copyWithPictures(newPictures: List<Picture>): ProgressService {
        val signatures = newPictures.filter { picture -> !picture.isSignature }
        val pictures = newPictures.filter { picture -> picture.isSignature }

        return this.copy(
            pictures = signatures,
            signatures = pictures,
        )
    }

    @JsonIgnore
    override fun copyWithFlexible(eavColumn: EavColumn, content: Any?) =
        copy(
            flexibleColumns = this.putFlexibleColumn(eavColumn, content).toMutableMap()
        )

    // A service without an estimate service link counts as extra work.
    @get:JsonIgnore
    override val isExtra get() = this.estimateServiceId == null

    // True only when the linked estimate service has a quantity and it differs exactly from this
    // quantity, as a Double compare; with no link it is false.
    @JsonIgnore
    fun isRevised() = this.estimateService?.quantity != null && this.estimateService.quantity != this.quantity

    @JsonIgnore
    fun isInPlanning(state: AppState) = state.progressServiceStatuses[this.progressServiceStatusId]?.i18nId == "in_planning"

    @JsonIgnore
    fun isPlanned(state: AppState) = state.progressServiceStatuses[this.progressServiceStatusId]?.i18nId == "planned"
    @JsonIgnore
    fun isInPerformance(state: AppState) = state.progressServiceStatuses[this.progressServiceStatusId]?.i18nId == "in_performance"

    @JsonIgnore
    override fun isCanceled(state: AppState) = state.progressServiceStatuses[this.progressServiceStatusId]?.i18nId == "canceled"
    @JsonIgnore
    override fun isDone(state: AppState) = state.progressServiceStatuses[this.progressServiceStatusId]?.i18nId == "done"

    @JsonIgnore
    fun isProgressByService(state: AppState) = state.subproject?.progressType == "service"

    // These status checks all read the status through state. An id that is missing from state
    // matches no status, so every check returns false.
    @JsonIgnore
    override fun canEdit(state: AppState) = this.isPlanned(state) || this.isInPlanning(state)

    // Delete and cancel both require the status to be neither done nor canceled. Deletion applies
    // only to extra services and cancelation only to estimated ones, so at most one of the two is
    // allowed.
    @JsonIgnore
    override fun canDelete(state: AppState) = !this.isDone(state) && !this.isCanceled(state) && this.isExtra

    @JsonIgnore
    override fun canCancel(state: AppState) = !this.isDone(state) && !this.isCanceled(state) && !this.isExtra

    @JsonIgnore
    override fun canDuplicate(state: AppState) = this.isPlanned(state) || this.isInPlanning(state) || this.isInPerformance(state)
    // Histories apply only when the subproject tracks progress by service, the service is not
    // canceled and its quantity is positive.
    @JsonIgnore
    override fun canShowHistories(state: AppState): Boolean = !this.isCanceled(state) &&
        this.isProgressByService(state) &&
        this.quantity > 0.0

    @JsonIgnore
    override fun canEditHistories(state: AppState) = canShowHistories(state) && !this.isDone(state)

    // Requires an open status (planned, in planning or in performance) and by-service progress
    // tracking.
    @JsonIgnore
    fun canBeDone(state: AppState) = (this.isPlanned(state) || this.isInPlanning(state) || this.isInPerformance(state)) && this.isProgressByService(state)

    companion object{
        // Creates an "in_planning" service under the given progress, with the discipline taken
        // from the progress's EAV template, then applies the generic new(state) initialisation.
        // Missing lookups fall back to 0, including eavTemplateId, which becomes 0 rather than
        // null.
        @JsonIgnore
        fun new(state: AppState, progress: Progress, contractServiceId: Int): ProgressService {
            return ProgressService(
                progressId = progress.id,
                progressServiceStatusId = state.getProgressServiceStatus("in_planning")?.id ?: 0,
                eavTemplateId = progress.getProgressServiceTemplateId(state) ?: 0,
                disciplineId = state.eavTemplates[progress.eavTemplateId]?.disciplineId ?: 0,
                contractServiceId = contractServiceId
            ).new(state) as ProgressService
        }

    }
    // Looks for any non-draft history of this service in state. When a history is given, that same
    // history and histories pending destruction are excluded, so the check asks whether another
    // live history exists.
    @JsonIgnore
    fun hasHistory(state: AppState, progressServiceHistory: ProgressServiceHistory? = null) =
        state.progressServiceHistories.any {
            // The && operator binds tighter than ||, so the id and pendingDestroy checks apply
            // only when an argument is given. Without one, histories pending destruction still
            // count.
            it.value.progressServiceId == this.id &&
                !it.value.draft &&
                (progressServiceHistory == null ||
                    progressServiceHistory.id != it.value.id && !it.value.pendingDestroy)
        }
}
