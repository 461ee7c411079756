/*
 * Translates column identifier strings into localized labels and icon drawable ids for the grid
 * components. Several identifiers share a label: the icon and no-icon variants and the three
 * status kinds resolve to the same string. getLabel always yields text, falling back to the
 * identifier, while getIconDrawable yields null when no icon is mapped, which includes every
 * *_WITHOUT_ICON key.
 */
package br.com.pelnolio.pms.ui.components.grid

import android.content.Context

import br.com.pelnolio.pms.R

object GridHelper {
    /**
     * These values are the keys expected in ColumnFormatted.label; both lookups match them by
     * exact string equality, so any spelling difference falls to the else branch.
     */
    const val STATUS = "status"
    const val DURATION = "duration"
    const val START_DATE = "start_date"
    const val END_DATE = "end_date"
    const val NORM_HOURS = "norm_hours"
    const val ACTUAL_PROGRESS = "actual_progress"
    const val CREW_NUMBER = "crew_number"
    const val ACTUAL_HOURS = "actual_hours"
    const val TOTAL_HOURS = "total_hours"
    const val WORKING_HOURS = "working_hours"
    const val AREA = "area"
    const val SUBAREA = "subarea"
    const val TEAM_TARGET_HOURS = "team_target_hours"
    const val BUDGET_TARGET_HOURS = "budget_target_hours"
    const val PRODUCTIVITY = "productivity"
    const val COMMENTS = "comments"
    const val CREW_SIZE = "crew_size"
    const val CREWS = "crews"
    const val STEPS = "steps"
    const val DISCIPLINE = "discipline"
    const val STATUS_REQUEST = "status_request"
    const val STATUS_PROGRESS_SERVICE = "status_progress_service"
    const val TARGET_QUANTITY = "target_quantity"
    const val ACTUAL_QUANTITY = "actual_quantity"
    const val REFERENCE = "reference"
    const val PROGRESS = "progress"
    const val QUANTITY = "quantity"
    const val DATE_REQUEST = "date_request"
    const val DESIRED_DATE = "desired_date"
    const val RESPONSIBLE = "responsible"
    /**
     * The *_WITHOUT_ICON keys share the label of their base key but have no branch in
     * getIconDrawable, so they get no icon id.
     */
    const val CREW_SIZE_WITHOUT_ICON = "crew_size_without_icon"
    const val CREW_NUMBER_WITHOUT_ICON = "crew_number_without_icon"
    const val WORKING_HOURS_WITHOUT_ICON = "working_hours_without_icon"
    /**
     * Reverse pattern: here the plain ACTUAL_HOURS key has no icon and only this variant maps to a
     * drawable.
     */
    const val ACTUAL_HOURS_WITH_ICON = "actual_hours_with_icon"
    const val ACTUAL_QUANTITY_WITHOUT_ICON = "actual_quantity_without_icon"
    const val PRODUCTIVITY_FACTOR_ABBREVIATION = "productivity_factor_abbreviation"
    const val SERVICE = "service"
    const val NUM_OF_WORKERS = "num_of_workers"
    const val FORECASTED = "forecasted"
    const val SCOPE_REVISION = "scope_revision"

    /**
     * Resolves through Context.getString, so the text follows the device locale; any identifier
     * not listed is returned unchanged, e.g. "foo" gives "foo".
     */
    fun getLabel(context: Context, identifier: String) = when (identifier) {
        ACTUAL_HOURS_WITH_ICON, ACTUAL_HOURS -> context.getString(R.string.actual_hours)
        ACTUAL_QUANTITY, ACTUAL_QUANTITY_WITHOUT_ICON -> context.getString(R.string.actual_quantity)
        AREA -> context.getString(R.string.area)
        BUDGET_TARGET_HOURS -> context.getString(R.string.budget_target_hours)
        COMMENTS -> context.getString(R.string.comments)
        // Both crew-count keys use the num_of_crews string, not a string named after the key.
        CREW_NUMBER, CREW_NUMBER_WITHOUT_ICON -> context.getString(R.string.num_of_crews)
        CREW_SIZE, CREW_SIZE_WITHOUT_ICON -> context.getString(R.string.crew_size)
        CREWS -> context.getString(R.string.crews)
        WORKING_HOURS_WITHOUT_ICON, WORKING_HOURS -> context.getString(R.string.working_hours)
        DATE_REQUEST -> context.getString(R.string.date)
        DESIRED_DATE -> context.getString(R.string.service_desired_date)
        DISCIPLINE -> context.getString(R.string.discipline)
        DURATION -> context.getString(R.string.duration)
        FORECASTED -> context.getString(R.string.forecasted)
        NORM_HOURS -> context.getString(R.string.norm_hours)
        NUM_OF_WORKERS -> context.getString(R.string.num_of_workers)
        PROGRESS -> context.getString(R.string.progress)
        ACTUAL_PROGRESS -> context.getString(R.string.actual_progress)
        PRODUCTIVITY -> context.getString(R.string.productivity)
        PRODUCTIVITY_FACTOR_ABBREVIATION -> context.getString(R.string.productivity_factor_abbreviation)
        QUANTITY -> context.getString(R.string.quantity)
        REFERENCE -> context.getString(R.string.reference)
        SERVICE -> context.getString(R.string.service)
        STEPS -> context.getString(R.string.steps)
        SUBAREA -> context.getString(R.string.subarea)
        TARGET_QUANTITY -> context.getString(R.string.target_quantity)
        TEAM_TARGET_HOURS -> context.getString(R.string.team_target_hours)
        // All three status kinds read the same generic status label.
        STATUS, STATUS_PROGRESS_SERVICE, STATUS_REQUEST -> context.getString(R.string.status)
        START_DATE -> context.getString(R.string.start_date)
        END_DATE -> context.getString(R.string.end_date)
        RESPONSIBLE -> context.getString(R.string.responsible)
        TOTAL_HOURS -> context.getString(R.string.total_hours)
        SCOPE_REVISION -> context.getString(R.string.scope_revision)
        else -> identifier
    }

    /**
     * Returns a nullable drawable resource id: null for any key not listed, so callers must check
     * before loading it.
     */
    fun getIconDrawable(identifier: String) = when (identifier) {
        STATUS -> R.drawable.ic_linear_scale_grey_24px
        // DURATION and NORM_HOURS below share the same hourglass drawable.
        DURATION -> R.drawable.ic_hourglass_bottom_24
        START_DATE -> R.drawable.ic_insert_invitation_grey_24px
        END_DATE -> R.drawable.ic_event_available_grey_24px
        CREW_NUMBER -> R.drawable.ic_people_outline_grey_24px
        NORM_HOURS -> R.drawable.ic_hourglass_bottom_24
        WORKING_HOURS -> R.drawable.ic_label_important_grey_24px
        // QUANTITY, PROGRESS and ACTUAL_QUANTITY all use the flag drawable.
        QUANTITY, PROGRESS -> R.drawable.ic_flag_grey_24dp
        ACTUAL_HOURS_WITH_ICON -> R.drawable.ic_hourglass_empty_grey_24px
        DISCIPLINE -> R.drawable.ic_thermometer_grey_24px
        TOTAL_HOURS -> R.drawable.ic_timer_grey_24px
        RESPONSIBLE -> R.drawable.ic_how_to_reg_grey_24px
        ACTUAL_QUANTITY -> R.drawable.ic_flag_grey_24dp
        TEAM_TARGET_HOURS -> R.drawable.ic_hourglass_top_24
        // Same drawable as ACTUAL_HOURS_WITH_ICON.
        BUDGET_TARGET_HOURS -> R.drawable.ic_hourglass_empty_grey_24px
        // The productivity key and its abbreviation share one drawable.
        PRODUCTIVITY -> R.drawable.ic_trending_up_grey_24px
        PRODUCTIVITY_FACTOR_ABBREVIATION -> R.drawable.ic_trending_up_grey_24px
        FORECASTED -> R.drawable.ic_directions_run_grey_24px
        CREW_SIZE -> R.drawable.ic_accessibility_grey_24px
        NUM_OF_WORKERS -> R.drawable.ic_supervisor_account_grey_24px
        else -> null
    }
}
