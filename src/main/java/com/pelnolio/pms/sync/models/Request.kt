/*
 * Models a request record that is read and written as JSON through Jackson, with snake_case
 * property names and date-only fields handled by the custom date serializer and deserializer.
 * Several constructor defaults are derived from earlier parameters. requestSchedule is built from
 * the six date fields and three responsible ids, the scoping and performance fields are read from
 * that schedule, and cardTitle is built from id, reason and comments. Most methods take an
 * AppState and look up estimates, statuses and employees in it. The schedule methods choose a
 * period based on the schedule-type strings that the state reports, and the companion filters the
 * state's requests by the i18n id of their status.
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
import com.pelnolio.pms.sync.models.base.Title
import com.pelnolio.pms.sync.models.helpers.RequestSchedule
import com.pelnolio.pms.sync.models.payloads.Period
import java.util.Date
import java.util.Locale

/**
 * Derived defaults only apply when the caller omits those arguments, and copy() passes every
 * current value, so copying with a new reason or new dates leaves cardTitle, requestSchedule and
 * the scoping and performance fields unchanged unless they are passed too. The root name applies
 * only when the mapper wraps or unwraps root values. updatedAt and createdAt use a millisecond
 * timestamp pattern with a literal Z and no custom date handlers.
 */
@JsonRootName(value = "request")
data class Request(
        override val id: Int = 0,
        @get:JsonProperty(value = "request_date")
        @JsonFormat(
                pattern = "yyyy-MM-dd",
                shape = JsonFormat.Shape.STRING
        )
        @JsonDeserialize(using = CustomJsonDateDeserializer::class)
        @JsonSerialize(using = CustomJsonDateSerializer::class)
        val requestDate: Date? = null,

        @get:JsonProperty(value = "service_desired_date")
        @JsonFormat(
                pattern = "yyyy-MM-dd",
                shape = JsonFormat.Shape.STRING
        )
        @JsonDeserialize(using = CustomJsonDateDeserializer::class)
        @JsonSerialize(using = CustomJsonDateSerializer::class)
        val serviceDesiredDate: Date? = null,

        @get:JsonProperty(value = "reason")
        val reason: String? = null,

        @get:JsonProperty(value = "request_status_id")
        val requestStatusId: Int? = null,

        @get:JsonProperty("comments")
        val comments: String? = null,

        @get:JsonProperty("elevation")
        val elevation: Double? = null,

        @get:JsonProperty("subproject_id")
        val subprojectId: Int? = null,

        @get:JsonProperty("discipline_id")
        val disciplineId: Int? = null,

        @get:JsonProperty("area_id")
        val areaId: Int? = null,

        @get:JsonProperty("subarea_id")
        val subareaId: Int? = null,

        @get:JsonProperty("information")
        val information: String? = null,

        @get:JsonProperty("area")
        val area: String? = null,

        @get:JsonProperty("subarea")
        val subarea: String? = null,


        @get:JsonProperty(value = "discipline")
        val disciplineName: String? = null,

        @get:JsonProperty("estimates_authorization")
        val estimatesAuthorization: Boolean? = null,

        @get:JsonProperty("skip_scoping")
        val skipScoping: Boolean? = null,

        @get:JsonProperty("eav_template_id")
        override val eavTemplateId: Int? = null,

        @get:JsonProperty("updated_at")
        @JsonFormat(
                pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                shape = JsonFormat.Shape.STRING
        )
        override val updatedAt: Date? = null,

        @get:JsonProperty("created_at")
        @JsonFormat(
                pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                shape = JsonFormat.Shape.STRING
        )
        override val createdAt: Date? = null,

        override val active: Boolean = false,
        override val dirty: Boolean = false,
        override val new: Boolean = false,

        @get:JsonProperty("pending_destroy")
        override val pendingDestroy: Boolean = false,

        @get:JsonProperty("sync_error")
        override val syncError: Boolean = false,

        @get:JsonProperty(value = "request_start_date")
        @JsonFormat(
                pattern = "yyyy-MM-dd",
                shape = JsonFormat.Shape.STRING
        )
        @JsonDeserialize(using = CustomJsonDateDeserializer::class)
        @JsonSerialize(using = CustomJsonDateSerializer::class)
        val requestStartDate: Date? = null,
        @get:JsonProperty(value = "request_end_date")
        @JsonFormat(
                pattern = "yyyy-MM-dd",
                shape = JsonFormat.Shape.STRING
        )
        @JsonDeserialize(using = CustomJsonDateDeserializer::class)
        @JsonSerialize(using = CustomJsonDateSerializer::class)
        val requestEndDate: Date? = null,

        @get:JsonProperty(value = "scope_start_date")
        @JsonFormat(
                pattern = "yyyy-MM-dd",
                shape = JsonFormat.Shape.STRING
        )
        @JsonDeserialize(using = CustomJsonDateDeserializer::class)
        @JsonSerialize(using = CustomJsonDateSerializer::class)
        val scopeStartDate: Date? = null,
        @get:JsonProperty(value = "scope_end_date")
        @JsonFormat(
                pattern = "yyyy-MM-dd",
                shape = JsonFormat.Shape.STRING
        )
        @JsonDeserialize(using = CustomJsonDateDeserializer::class)
        @JsonSerialize(using = CustomJsonDateSerializer::class)
        val scopeEndDate: Date? = null,

        @get:JsonProperty(value = "progress_start_date")
        @JsonFormat(
                pattern = "yyyy-MM-dd",
                shape = JsonFormat.Shape.STRING
        )
        @JsonDeserialize(using = CustomJsonDateDeserializer::class)
        @JsonSerialize(using = CustomJsonDateSerializer::class)
        val progressStartDate: Date? = null,
        @get:JsonProperty(value = "progress_end_date")
        @JsonFormat(
                pattern = "yyyy-MM-dd",
                shape = JsonFormat.Shape.STRING
        )
        @JsonDeserialize(using = CustomJsonDateDeserializer::class)
        @JsonSerialize(using = CustomJsonDateSerializer::class)
        val progressEndDate: Date? = null,

        @get:JsonProperty("request_responsible_id")
        val requestResponsibleId: Int? = null,
        @get:JsonProperty("scope_responsible_id")
        val scopeResponsibleId: Int? = null,
        @get:JsonProperty("progress_responsible_id")
        val progressResponsibleId: Int? = null,

        override val uuid: String? = null,
        val requestSchedule: RequestSchedule = RequestSchedule(
                Period(requestStartDate, requestEndDate),
                Period(scopeStartDate, scopeEndDate),
                Period(progressStartDate, progressEndDate),
                requestResponsibleId,
                scopeResponsibleId,
                progressResponsibleId,
        ),
        val scopingStartDate: Date? = requestSchedule.scopingPeriod().startDate,
        val scopingEndDate: Date? = requestSchedule.scopingPeriod().endDate,
        val scopingResponsibleId: Int? = requestSchedule.scopingResponsibleId(),
        val performanceStartDate: Date? = requestSchedule.performancePeriod().startDate,
        val performanceEndDate: Date? = requestSchedule.performancePeriod().endDate,
        val performanceResponsibleId: Int? = requestSchedule.performanceResponsibleId(),
        override val discard: Boolean = false,
        @JsonIgnore override val number: Int? = null,


        @JsonIgnore
        val childUpdatedAt: Date? = null,

        @JsonIgnore
        val cardTitle: String? = id.toString() + (reason?.let { " - $it" } ?: "") + (comments?.let { " - $it" } ?: ""),

        @JsonIgnore
        val count: Int = 0,

        @JsonIgnore
        @get:JsonProperty(value = "current_discipline")
        val discipline: Discipline? = null,

        @JsonIgnore
        val requestStatus: RequestStatus? = null,

        override var flexibleColumns: Map<String, Any?> = mutableMapOf(),

        @get:JsonProperty(value = "flexible_comments")
        override val flexibleComments: Map<String, String> = mutableMapOf(),

        @get:JsonProperty(value = "pictures")
        override val pictures: List<Picture> = emptyList(),

        @get:JsonProperty(value = "signatures")
        override val signatures: List<Picture> = emptyList(),

        @get:JsonProperty(value = "attachments")
        override val attachments: List<Attachment> = emptyList(),

        override val isCommentable: Boolean = false,

        @JsonIgnore override val eavTemplate: EavTemplate? = null,

        @JsonIgnore override val columns: Map<Int, EavColumn> = mutableMapOf(),
        @JsonIgnore override val sections: Map<Int, EavSection> = mutableMapOf(),

        @JsonIgnore val scopes: List<Scope> = emptyList(),

        @JsonIgnore val progresses: List<Progress> = emptyList(),
        override val locationMetaData: Map<String, LocationMetaDataPayload> = linkedMapOf(),
        override val editable: Boolean = false,
        override val copied: Boolean = false,
        @JsonIgnore override val draft: Boolean = false,
        override var _id: Long = id.toLong(),

        ) : FlexibleEditable, Title {
        @get:JsonIgnore
        override val title: String get() {
                // cardTitle's default is never null, so the empty string appears only when null is
                // passed explicitly; for example, id 7, reason "Leak" and comments null give "7 -
                // Leak".
                return cardTitle ?: ""
        }

        @JsonIgnore
        override fun toString(): String {
                // Replaces the generated data-class toString, so logs and string templates show
                // only the title rather than all fields.
                return title
        }

        @JsonIgnore
        fun getDescription(): String {
                // Nulls are printed as the text "null", and comments come before reason, unlike in
                // cardTitle; for example, id 7, comments null and reason "Leak" give "7 - null -
                // Leak".
                return "$id - $comments - $reason"
        }

        // Keys are "request." plus the JSON property name, and values are raw and possibly null
        // (Dates stay Date objects). The map plus operator lets the flexible fields on the right
        // override any key that repeats a fixed one.
        @JsonIgnore
        override fun getFormulaFields(state: AppState) = mapOf(
                "request.id" to this.id,
                "request.request_date" to this.requestDate,
                "request.service_desired_date" to this.serviceDesiredDate,
                "request.reason" to this.reason,
                "request.comments" to this.comments,
                "request.elevation" to this.elevation,
                "request.subproject_id" to this.subprojectId,
                "request.discipline_id" to this.disciplineId,
                "request.discipline" to this.disciplineName,
                "request.area_id" to this.areaId,
                "request.area" to this.area,
                "request.subarea_id" to this.subareaId,
                "request.subarea" to this.subarea,
                "request.request_status_id" to this.requestStatusId,
                "request.information" to this.information,
                "request.eav_template_id" to this.eavTemplateId,
                "request.estimates_authorization" to this.estimatesAuthorization,
                "request.request_start_date" to this.requestStartDate,
                "request.request_end_date" to this.requestEndDate,
                "request.request_responsible_id" to this.requestResponsibleId,
                "request.scope_start_date" to this.scopeStartDate,
                "request.scope_end_date" to this.scopeEndDate,
                "request.scope_responsible_id" to this.scopeResponsibleId,
                "request.progress_start_date" to this.progressStartDate,
                "request.progress_end_date" to this.progressEndDate,
                "request.progress_responsible_id" to this.progressResponsibleId,
        ) + getFlexibleFormulaFields(state, "eav_template_request")

        // Case-insensitive substring match over id, reason and comments using the default locale;
        // a null field counts as no match, and an empty query matches every request. For example,
        // query "LEAK" matches reason "Pipe leak", and query "7" matches id 17.
        @JsonIgnore
        fun search(query: String) = this.id.toString().lowercase(Locale.getDefault())
                .contains(query.lowercase(Locale.getDefault()))
                || this.reason?.lowercase(Locale.getDefault())?.contains(query.lowercase(Locale.getDefault())) ?: false
                || this.comments?.lowercase(Locale.getDefault())?.contains(query.lowercase(Locale.getDefault())) ?: false

        // Linear scan of all estimates; the result is null when none has this id, and when several
        // match, the first in the map's iteration order is returned.
        @JsonIgnore
        fun getEstimate(state: AppState) = state.estimates.values.find { it.requestId == this.id }

        // A request without an estimate counts as not in progress.
        @JsonIgnore
        fun isEstimateInProgress(state: AppState) = this.getEstimate(state)?.isInProgress(state)
                ?: false

        // A request without an estimate counts as not authorized.
        @JsonIgnore
        fun isAuthorized(state: AppState) = this.getEstimate(state)?.isAuthorized(state) ?: false

        // Scans status values by their id instead of looking up the map key, and returns null when
        // no status matches.
        @JsonIgnore
        fun getStatus(state: AppState) = state.requestStatuses.values.find { it.id == this.requestStatusId }

        @JsonIgnore
        fun scopeScheduleDates(state: AppState) = this.let {
                // Built fresh from the scope date fields rather than taken from requestSchedule,
                // so it reflects the constructor values even after a copy().
                val scopePeriod = Period(scopeStartDate, scopeEndDate)
                // The scope period is used only when the state's scope schedule type is exactly
                // "scoping" and the period reports itself valid. In every other case the request
                // period is returned, and that period is not checked for validity.
                if (state.scopeScheduleType() != "scoping" || !scopePeriod.valid())
                        Period(requestStartDate, requestEndDate) else scopePeriod
        }

        @JsonIgnore
        fun progressScheduleDates(state: AppState) = this.let {
                // Built from the progress date fields directly, in the same way as the scope
                // period above.
                val progressPeriod = Period(progressStartDate, progressEndDate)
                // The progress period is used only for the type "progress" when it is valid;
                // otherwise this falls back to the request start and end dates without checking
                // them.
                if (state.progressScheduleType() != "progress" || !progressPeriod.valid())
                        Period(requestStartDate, requestEndDate) else progressPeriod
        }

        @JsonIgnore
        fun getResponsible(state: AppState) = this.let {
                // The responsible id is chosen by the scope schedule type in every branch,
                // including "progress". An unknown type, a null id or an id missing from employees
                // all yield null.
                when (state.scopeScheduleType()) {
                        "progress" -> state.employees[progressResponsibleId]
                        "request" -> state.employees[requestResponsibleId]
                        "scoping" -> state.employees[scopeResponsibleId]
                        else -> null
                }
        }

        @JsonIgnore
        fun isInScoping(request: Request, state: AppState): Boolean {
                // Checks the request passed in, not this one. The status is looked up by map key,
                // and a missing status gives false because null equals neither string.
                return state.requestStatuses[request.requestStatusId]?.i18nId == "confirmed"
                        || state.requestStatuses[request.requestStatusId]?.i18nId == "in_scoping"
        }

        // Two spaces sit on each side of the arrow, and a null reason is printed as "null".
        @JsonIgnore
        fun heading() = """DPMSID ${this.id}  →  ${this.reason}"""

        override fun flexibleName(): String {
                return "requests"
        }

        companion object {
                /**
                 * With a null state this returns a new empty list. Otherwise it keeps the requests
                 * whose status i18n id is "in_planning" or "in_performance"; requests with an
                 * unknown status are dropped.
                 */
                @JsonIgnore
                fun filterByPerformance(state: AppState?): MutableList<Request> {
                        return state?.let { s ->
                                s.requests.filter {
                                        // Map.filter returns an insertion-ordered map, so the
                                        // resulting list follows the order of state.requests, and
                                        // each call returns a new mutable list that can be changed
                                        // without touching the state.
                                        s.requestStatuses[it.value.requestStatusId]?.i18nId == "in_planning"
                                                || s.requestStatuses[it.value.requestStatusId]?.i18nId == "in_performance"
                                }.values.toMutableList()
                        } ?: mutableListOf()
                }
        }
}
