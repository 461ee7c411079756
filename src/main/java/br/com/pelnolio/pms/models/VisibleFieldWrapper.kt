/*
 * Turns one configured visible field into display text for a record. A subclass supplies the
 * request, subarea, area, discipline and estimate, and build() picks one of them by the field's
 * table name. It then maps the field name to a formatted date, number, hours or description,
 * looking up related entities in the current app state. getValue() returns that text as it is. For
 * flexible (EAV) fields, getValue() instead formats it through the field's EAV column and caches
 * the result. build() must run first, or value, string and getValue() see only an empty value.
 */
package br.com.pelnolio.pms.models

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.models.populator.EavColumnPopulator
import br.com.pelnolio.pms.ui.components.visiblefields.PreviewOnMobile
import br.com.pelnolio.pms.utils.TextFormatter
import br.com.pelnolio.pms.utils.Times

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Area
import com.pelnolio.pms.sync.models.Discipline
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.Employee
import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.models.EstimateStatus
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.RequestStatus
import com.pelnolio.pms.sync.models.Subarea
import com.pelnolio.pms.sync.models.Subproject
import com.pelnolio.pms.sync.models.VisibleField
import com.pelnolio.pms.sync.models.base.getContent

abstract class VisibleFieldWrapper(private val visibleField: VisibleField) {

    // Formatted value of a flexible field, computed once on first use
    private var cachedFlexibleValue: String? = null

    /**
     * A blank configured title falls back to the raw column path, e.g. tableName "request" and
     * fieldName "reason" give "request.reason".
     */
    val title: String = visibleField.title.let {
        if (it.isNullOrBlank())
            visibleField.tableName + "." + visibleField.fieldName
        else
            it
    }

    /**
     * The getter returns "" for whitespace-only content, so "  " reads as "" and string drops the
     * field.
     */
    var value: String = ""
        get() = if (field.isNullOrBlank()) "" else field

    val position = visibleField.position

    /**
     * Read from the store on every access, so all lookups below use whatever state is current at
     * call time, not at construction.
     */
    val state: AppState get() = DpmsApplication.redukt.state

    val string: String
        get() {
            // A blank value yields "" rather than "Title: ", so callers can skip empty fields.
            if (value.isNullOrBlank()) return ""

            return "$title: $value"
        }

    /**
     * Flexible fields need a Context because their formatting goes through the preview formatter.
     * Other fields return the text computed by build().
     */
    fun getValue(context: Context): String {

        return if (visibleField.isFlexibleField())
            getFlexibleValue(context)
        else
            value
    }

    private fun getFlexibleValue(context: Context): String {

        var formattedValue = cachedFlexibleValue

        // Only a non-null formatted result is stored. A null from formatContent, or a missing EAV
        // column, leaves the cache null, so the next call tries again.
        if (formattedValue == null) {
            // The EAV column is resolved against the current state. Without one there is nothing
            // to format with, and the method returns "".
            val eavColumn = visibleField.getEavColumn(state)

            if (eavColumn != null) {
                val eavColumnOption = EavColumnPopulator.populate(state, eavColumn)

                formattedValue = PreviewOnMobile.formatContent(
                    context,
                    eavColumnOption,
                    value,
                )

                cachedFlexibleValue = formattedValue

                // A null result falls through to the empty string below instead of being returned.
                if (formattedValue != null) return formattedValue
            }

            formattedValue = ""
        }

        return formattedValue
    }

    abstract fun getRequest(): Request?
    abstract fun getSubarea(): Subarea?
    abstract fun getArea(): Area?
    abstract fun getDiscipline(): Discipline?
    abstract fun getEstimate(): Estimate?

    fun build(): VisibleFieldWrapper {
        // A table name outside these five leaves the value empty.
        value = when (visibleField.tableName) {
            "request" -> getRequestContent()
            "subarea" -> getSubareaContent()
            "area" -> getAreaContent()
            "discipline" -> getDisciplineContent()
            "estimate" -> getEstimateContent()
            else -> ""
        }

        // Returning this lets a caller build and use a wrapper in one expression.
        return this
    }

    /**
     * Flexible request fields are read by field name through getContent. Fixed fields map column
     * names to display text. Id columns become descriptions or names through the state maps or the
     * subclass getters. Any null result becomes "" through the trailing elvis.
     */
    private fun getRequestContent(): String = getRequest().let { request ->
        if (visibleField.isFlexibleField()) {
            return@let request?.let { it.getContent(visibleField.fieldName) } ?: ""
        }

        // discipline_id, subarea_id and area_id show the entities returned by the subclass
        // getters, not a lookup of the request's own ids.
        return@let when (visibleField.fieldName) {
            "request_date" -> TextFormatter.format(request?.requestDate)
            "service_desired_date" -> TextFormatter.format(request?.serviceDesiredDate)
            "request_status_id" -> getRequestStatus(request?.requestStatusId)?.description
            "discipline_id" -> getDiscipline()?.description
            "subarea_id" -> getSubarea()?.description
            "request_responsible_id" -> getEmployee(request?.requestResponsibleId)?.fullName
            "progress_responsible_id" -> getEmployee(request?.progressResponsibleId)?.fullName
            "scope_responsible_id" -> getEmployee(request?.scopeResponsibleId)?.fullName
            "request_start_date" -> TextFormatter.formatUtcDate(request?.requestStartDate)
            "request_end_date" -> TextFormatter.formatUtcDate(request?.requestEndDate)
            "progress_start_date" -> TextFormatter.formatUtcDate(request?.progressStartDate)
            "progress_end_date" -> TextFormatter.formatUtcDate(request?.progressEndDate)
            "scope_start_date" -> TextFormatter.formatUtcDate(request?.scopeStartDate)
            "scope_end_date" -> TextFormatter.formatUtcDate(request?.scopeEndDate)
            "eav_template_id" -> getEavTemplate(request?.eavTemplateId)?.title
            "area_id" -> getArea()?.description
            "reason" -> request?.reason
            "information" -> request?.information
            "comments" -> request?.comments
            "subproject_id" -> getSubproject(request?.subprojectId)?.description
            "estimates_authorization" -> request?.estimatesAuthorization.toString()
            "elevation" -> request?.elevation.toString()
            else -> ""
        }
    } ?: ""

    /**
     * The description falls back to "" here, but the trailing elvis also covers every other null
     * branch.
     */
    private fun getAreaContent(): String = getArea().let { area ->
        return@let when (visibleField.fieldName) {
            "description" -> area?.description ?: ""
            "customer_site_id" -> area?.customerSiteId.toString()
            else -> ""
        }
    } ?: ""

    /**
     * The parent area is found in state by the subarea's areaId, not through the abstract
     * getArea().
     */
    private fun getSubareaContent(): String = getSubarea().let { subarea ->
        return@let when (visibleField.fieldName) {
            "description" -> subarea?.description
            "area_id" -> getArea(subarea?.areaId)?.description
            else -> ""
        }
    } ?: ""

    private fun getDisciplineContent(): String = getDiscipline().let { discipline ->
        return@let when (visibleField.fieldName) {
            "description" -> discipline?.description
            "color" -> discipline?.color
            else -> ""
        }
    } ?: ""

    /**
     * Money and hour totals default to 0.0 when the estimate or value is missing. They therefore
     * render as a formatted zero, e.g. a missing estimate gives Times.formatHours(0.0), not an
     * empty string.
     */
    private fun getEstimateContent(): String = getEstimate().let { estimate ->
        return@let when (visibleField.fieldName) {
            "estimate_cost" -> TextFormatter.format(estimate?.estimateCost ?: 0.0)
            "request_id" -> estimate?.requestId.toString()
            "estimate_date" -> TextFormatter.format(estimate?.estimateDate)
            "estimate_status_id" -> getEstimateStatus(estimate?.estimateStatusId)?.description
            "responsible_id" -> getEmployee(estimate?.responsibleId)?.fullName
            "total_equipment_price" -> TextFormatter.format(estimate?.totalEquipmentPrice ?: 0.0)
            "total_materials_price" -> TextFormatter.format(estimate?.totalMaterialsPrice ?: 0.0)
            "total_application_price" -> TextFormatter.format(estimate?.totalApplicationPrice ?: 0.0)
            "total_other_price" -> TextFormatter.format(estimate?.totalOtherPrice ?: 0.0)
            "total_budget_target_hours" -> Times.formatHours(estimate?.totalBudgetTargetHours ?: 0.0)
            "total_norm_hours" -> Times.formatHours(estimate?.totalNormHours ?: 0.0)
            "total_team_target_hours" -> Times.formatHours(estimate?.totalTeamTargetHours ?: 0.0)
            else -> ""
        }
    } ?: ""

    /**
     * An id not present in the state map yields null. The calling chain then ends in "".
     */
    private fun getArea(areaId: Int?): Area? = state.areas[areaId]

    private fun getEmployee(id: Int?): Employee? = state.employees[id]

    private fun getEavTemplate(eavTemplateId: Int?): EavTemplate? = state.eavTemplates[eavTemplateId]

    /**
     * Resolves the request's status id to the status whose description is shown.
     */
    private fun getRequestStatus(requestStatusId: Int?): RequestStatus? =
        state.requestStatuses[requestStatusId]

    /**
     * Resolves the estimate's status id to the status whose description is shown.
     */
    private fun getEstimateStatus(estimateStatusId: Int?): EstimateStatus? =
        state.estimateStatuses[estimateStatusId]

    /**
     * Resolves the request's subproject id to the subproject whose description is shown.
     */
    private fun getSubproject(subprojectId: Int?): Subproject? = state.subprojects[subprojectId]
}
