/*
 * Builds the title-to-value pairs shown for a list item, with titles taken from localized string
 * resources. `getFields` picks a builder by the runtime type of the editable and then appends the
 * `PreviewOnMobile` fields. The service-like types (scope, progress, progress service, estimate
 * service) put their formula values into a `FormulaServicePayload`. `buildFormulaService` then
 * adds only the values whose formula service marks them visible. `FieldsBuilder` formats each
 * value and puts the "not available" string in place of values that are meant for audit. `getIcon`
 * maps those same localized titles back to drawables.
 */
package br.com.pelnolio.pms.ui.components.item

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.VisibleFields
import br.com.pelnolio.pms.models.payloads.FormulaServicePayload
import br.com.pelnolio.pms.ui.components.visiblefields.PreviewOnMobile
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.ServicePackage
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import java.util.Date

object ListItemFields {

    /**
     * Any type not listed in the `when` contributes no fields of its own, but it still gets the
     * preview fields.
     */
    fun getFields(context: Context, flexibleEditable: FlexibleEditable?): Map<String, String> {
        val state = DpmsApplication.redukt.state

        if (flexibleEditable == null) return emptyMap()

        val fields: Map<String, String> = when (flexibleEditable) {
            is Request -> getRequestFields(context, state, flexibleEditable)
            is Scope -> getScopeFields(context, state, flexibleEditable)
            is Progress -> getProgressFields(context, state, flexibleEditable)
            is ProgressService -> getProgressServiceFields(context, state, flexibleEditable)
            is EstimateService -> getEstimateServiceFields(context, state, flexibleEditable)
            is Inspect -> getInspectFields(context, flexibleEditable)
            else -> emptyMap()
        }

        // `Map.plus` keeps insertion order, and the right-hand side wins on equal keys, so a
        // preview field with the same title replaces the type-specific one.
        return fields + PreviewOnMobile.fields(context, flexibleEditable)
    }

    /**
     * Used when the caller already has its fields: no type dispatch, only the preview fields
     * appended, and an empty map for a null editable.
     */
    fun getFields(
        context: Context,
        customFields: Map<String, String>,
        flexibleEditable: FlexibleEditable?
    ): Map<String, String> {

        if (flexibleEditable == null) return emptyMap()

        return customFields + PreviewOnMobile.fields(context, flexibleEditable)
    }

    fun getServicePackageFields(
        context: Context,
        servicePackage: ServicePackage,
        factor: Double
    ): Map<String, String> {

        return FieldsBuilder(context)
            .add(R.string.service_package, servicePackage.description ?: "", false)
            .addNumber(R.string.factor, factor, false)
            .build()
    }

    private fun getRequestFields(
        context: Context,
        state: AppState,
        request: Request
    ): Map<String, String> {

        val map = mutableMapOf<String, String>()

        map += FieldsBuilder(context)
            .addDate(R.string.start_date, request.requestStartDate, false)
            .addDate(R.string.end_date, request.requestEndDate, false)
            .build()

        // Visible-field entries go in after the dates, so a visible field with the same title as a
        // date would overwrite it.
        map += VisibleFields(state.visibleFields.values, request).getFields()

        return map
    }

    private fun getScopeFields(
        context: Context,
        state: AppState,
        scope: Scope
    ): Map<String, String> {

        val payload = FormulaServicePayload(
            scope.quantity,
            scope.crews,
            scope.crewSize,
            scope.workingHours,
            scope.normHours,
            scope.teamTargetHours,
            scope.budgetTargetHours
        )

        return buildFormulaService(context, state, scope, payload)
    }

    /**
     * A canceled progress shows "not available" for actual hours. The formula values still show
     * normally, because `buildFormulaService` always passes `false` for audit.
     */
    fun getProgressFields(
        context: Context,
        state: AppState,
        progress: Progress
    ): Map<String, String> {

        val forAudit = progress.isCanceled(state)
        val map = mutableMapOf<String, String>()

        map += FieldsBuilder(context)
            .addNumber(R.string.actual_hours, progress.actualHours(state), forAudit)
            .build()

        // Unlike the other types, norm, team-target and budget-target hours come from methods that
        // read the state, not from stored properties.
        val payload = FormulaServicePayload(
            progress.quantity,
            progress.crews,
            progress.crewSize,
            progress.workingHours,
            progress.normHours(state),
            progress.teamTargetHours(state),
            progress.budgetTargetHours(state)
        )

        map += buildFormulaService(context, state, progress, payload)

        return map
    }

    private fun getProgressServiceFields(
        context: Context,
        state: AppState,
        service: ProgressService
    ): Map<String, String> {

        // When the service is canceled, every value in this first block (dates, actual progress,
        // quantity and hours) is replaced by the "not available" string.
        val forAudit = service.isCanceled(state)
        val map = mutableMapOf<String, String>()

        map += FieldsBuilder(context)
            .addDate(R.string.start_date, service.startDate, forAudit)
            .addDate(R.string.end_date, service.endDate, forAudit)
            .addPercentage(R.string.actual_progress, service.actualProgress(state), forAudit)
            .addNumber(R.string.actual_quantity, service.actualQuantity(state), forAudit)
            .addNumber(R.string.actual_hours, service.actualHours(state), forAudit)
            .build()

        val payload = FormulaServicePayload(
            service.quantity,
            service.crews,
            service.crewSize,
            service.workingHours,
            service.normHours,
            service.teamTargetHours,
            service.budgetTargetHours
        )

        map += buildFormulaService(context, state, service, payload)

        return map
    }

    private fun getEstimateServiceFields(
        context: Context,
        state: AppState,
        estimateService: EstimateService
    ): Map<String, String> {

        val payload = FormulaServicePayload(
            estimateService.quantity,
            estimateService.crews,
            estimateService.crewSize,
            estimateService.workingHours,
            estimateService.normHours,
            estimateService.teamTargetHours,
            estimateService.budgetTargetHours
        )

        return buildFormulaService(context, state, estimateService, payload)
    }

    private fun getInspectFields(context: Context, inspect: Inspect): Map<String, String> {

        val map = mutableMapOf<String, String>()

        map += FieldsBuilder(context)
            .addDate(R.string.inspection_date, inspect.inspectDate, false)
            .build()

        return map
    }

    /**
     * The values shown come from the payload, while visibility comes from the formula service that
     * the editable resolves from the state. If no formula service is found, every `== true` check
     * fails and the map comes back empty.
     */
    private fun buildFormulaService(
        context: Context,
        state: AppState,
        flexibleEditable: FlexibleEditable,
        formulaServicePayload: FormulaServicePayload
    ): Map<String, String> {

        val formulaService = flexibleEditable.getFormulaService(state)
        val map = mutableMapOf<String, String>()

        if (formulaService?.quantityVisible == true) {
            map += FieldsBuilder(context)
                .addNumber(R.string.quantity, formulaServicePayload.quantity, false)
                .build()
        }

        if (formulaService?.workingHoursVisible == true) {
            map += FieldsBuilder(context)
                .addNumber(R.string.working_hours, formulaServicePayload.workingHours, false)
                .build()
        }

        if (formulaService?.normHoursVisible == true) {
            map += FieldsBuilder(context)
                .addNumber(R.string.norm_hours, formulaServicePayload.normHours, false)
                .build()
        }

        if (formulaService?.teamTargetHoursVisible == true) {
            map += FieldsBuilder(context)
                .addNumber(R.string.team_target_hours, formulaServicePayload.teamTargetHours, false)
                .build()
        }

        // A null crew size is shown as 0, followed by the localized word for people, for example
        // "4 people".
        if (formulaService?.crewSizeVisible == true) {
            map += FieldsBuilder(context)
                .add(
                    R.string.crew_size,
                    "${formulaServicePayload.crewSize ?: 0} ${context.getString(R.string.people)}",
                    false
                )
                .build()
        }

        if (formulaService?.crewsVisible == true) {
            map += FieldsBuilder(context)
                .addInt(R.string.num_of_crews, formulaServicePayload.crews ?: 0, false)
                .build()
        }

        if (formulaService?.budgetTargetHoursVisible == true) {
            map += FieldsBuilder(context)
                .addNumber(R.string.budget_target_hours, formulaServicePayload.budgetTargetHours, false)
                .build()
        }

        return map
    }

    /**
     * The `when` compares the label with localized titles, so it only matches labels produced by
     * this object under the same locale. Titles without a branch here, such as working hours or
     * budget target hours, get null.
     */
    fun getIcon(context: Context, label: String) : Int? = when (label) {
        context.getString(R.string.quantity) -> R.drawable.ic_flag_black_24dp
        context.getString(R.string.team_target_hours) -> R.drawable.ic_label_outline_black_24dp
        context.getString(R.string.crew_size) -> R.drawable.ic_accessibility_black_24dp
        context.getString(R.string.num_of_crews) -> R.drawable.ic_people_black_24dp
        context.getString(R.string.actual_hours) -> R.drawable.ic_timer_black_24dp
        context.getString(R.string.start_date) -> R.drawable.ic_event_available_black_24dp
        context.getString(R.string.end_date) -> R.drawable.ic_event_available_black_24dp
        context.getString(R.string.inspection_date) -> R.drawable.ic_event_available_black_24dp
        else -> null
    }

    /**
     * Collects fields into one map keyed by the localized title. Adding the same title twice keeps
     * only the last value.
     */
    private class FieldsBuilder(
        val context: Context
    ) {

        private val map = mutableMapOf<String, String>()

        /**
         * Each `add*` method returns the builder through `also`, so calls can be chained.
         */
        fun add(titleResource: Int, message: String, forAudit: Boolean = false) = also {
            map[context.getString(titleResource)] = getValue(message, forAudit)
        }

        /**
         * A null date adds nothing, unlike `addNumber`, which shows 0 for a null number.
         */
        fun addDate(titleResource: Int, date: Date?, forAudit: Boolean = false) = also {
            date?.let {
                map[context.getString(titleResource)] = getValue(TextFormatter.format(date), forAudit)
            }
        }

        fun addNumber(titleResource: Int, number: Double?, forAudit: Boolean = false) = also {
            map[context.getString(titleResource)] = getValue(TextFormatter.format(number ?: 0.0), forAudit)
        }

        fun addInt(titleResource: Int, number: Int?, forAudit: Boolean = false) = also {
            map[context.getString(titleResource)] = getValue(number.toString(), forAudit)
        }

        /**
         * The stored value is a fraction scaled by 100 before formatting; for example, 0.42
         * becomes 42.0 and null becomes 0.0.
         */
        fun addPercentage(titleResource: Int, percentage: Double?, forAudit: Boolean = false) =
            also {
                val value = percentage?.times(100) ?: 0.0
                map[context.getString(titleResource)] =
                        getValue(TextFormatter.formatPercent(value), forAudit)
            }

        /**
         * Audit mode hides the real value behind the "not available" string while still keeping
         * the title.
         */
        private fun getValue(value: String, forAudit: Boolean) =
            if (forAudit) context.getString(R.string.na) else value

        /**
         * Returns the builder's own mutable map, not a copy.
         */
        fun build(): Map<String, String> {
            return map
        }
    }
}
