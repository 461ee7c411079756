/*
 * Describes one configured field for a subproject: the table it belongs to, the column name, its
 * display title, sort position and UI type, plus the sync flags required by Model. Jackson maps
 * the snake_case JSON keys onto these properties through getter annotations. Timestamps are read
 * and written as millisecond ISO strings ending in a quoted literal Z. For flexible fields,
 * getEavColumn looks up the matching EavColumn in AppState on demand. The companion object holds
 * table names, a ui_type value and field names as plain string constants.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.models.base.SearchParam
import java.util.Date

/**
 * Data class equality covers every constructor property, including the sync flags and _id, so two
 * instances for the same field compare unequal if any flag differs.
 */
data class VisibleField(
    override val id: Int = 0,
    @get:JsonProperty("subproject_id") val subprojectId: Int = 0,
    @get:JsonProperty("model_description") val tableName: String = "",
    @get:JsonProperty("model_field") val fieldName: String = "",
    @get:JsonProperty("flexible_field") val flexibleField: Boolean = false,
    @get:JsonProperty("ui_type") val uiType: String? = null,
    val title: String? = null,
    val position: Float = 0f,
    @get:JsonProperty("ppm_card_content_id") val ppmCardContentId: Int? = null,
    @get:JsonProperty("updated_at") @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING) override val updatedAt: Date? = null,
    @get:JsonProperty("created_at") @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING) override val createdAt: Date? = null,
    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
    @get:JsonProperty("sync_error") override val syncError: Boolean = false,
    override val discard: Boolean = false,

    @field:JsonIgnore val subproject: Subproject? = null,
    var _id: Long = id.toLong()
) : Model, SearchParam
{
    // Serves as the SearchParam display name; a missing title yields an empty string rather than
    // null.
    override val paramName: String get() {
        return title ?: ""
    }

    // JsonIgnore keeps Jackson from treating this is-prefixed Boolean method as a property
    // accessor during mapping.
    @JsonIgnore fun isFlexibleField() = flexibleField

    /** Finds the EAV column matching this field among the templates of its table type; null for standard fields */
    @JsonIgnore fun getEavColumn(state: AppState) : EavColumn? {
        // Standard columns have no EAV column, so the lookup returns null without reading state at
        // all.
        if (!flexibleField) return null
        // Collects the ids of the templates that state returns for this field's tableName; the
        // list is rebuilt on every call, so nothing is cached between lookups.
        val eavTemplateIds = state.getEavTemplatesByType(tableName).map { it.id }
        // Scans every EAV column for the first whose description equals fieldName and whose
        // template id is in the collected list. If several match, the iteration order of the
        // values decides which one is returned. If none match, the result is null. Because
        // contains runs on a list, the cost grows with templates times columns.
        return state.eavColumns.values.firstOrNull { it.description == fieldName && eavTemplateIds.contains(it.eavTemplateId) }
    }

    // These are compile-time string constants, so they can be used in when branches and in
    // annotation arguments.
    companion object {

        // Table names
        const val TABLE_NAME_SUBAREA = "subarea"
        const val TABLE_NAME_ESTIMATE = "estimate"
        const val TABLE_NAME_PROGRESS_SERVICE = "progress_service"
        const val TABLE_NAME_REQUEST = "request"
        const val TABLE_NAME_PERFORMANCE = "performance"
        const val TABLE_NAME_DISCIPLINE = "discipline"
        const val TABLE_NAME_SCOPING = "scoping"
        const val TABLE_NAME_AREA = "area"

        // ui_type values
        const val MOBILE = "mobile"

        // Fields
        const val FIELD_NAME_COMMENTS = "comments"
        const val FIELD_NAME_SUBPROJECT_ID = "subproject_id"
        const val FIELD_NAME_DESCRIPTION = "description"
        const val FIELD_NAME_COLOR = "color"
        const val FIELD_NAME_EAV_TEMPLATE_ID = "eav_template_id"
        const val FIELD_NAME_EAV_TEMPLATE_TITLE = "eav_template_title"

        const val FIELD_NAME_CUSTOMER_SITE_ID = "customer_site_id"
        const val FIELD_NAME_RESPONSIBLE_ID = "responsible_id"
        const val FIELD_NAME_ESTIMATE_COST = "estimate_cost"
        const val FIELD_NAME_ESTIMATE_DATE = "estimate_date"

        const val FIELD_NAME_REQUEST_ID = "request_id"
        const val FIELD_NAME_REQUEST_RESPONSIBLE_ID = "request_responsible_id"
        const val FIELD_NAME_SERVICE_DESIRED_DATE = "service_desired_date"
        const val FIELD_NAME_ESTIMATE_STATUS_ID = "estimate_status_id"
        const val FIELD_NAME_REQUEST_STATUS_ID = "request_status_id"
        const val FIELD_NAME_PROGRESS_RESPONSIBLE_ID = "progress_responsible_id"
        const val FIELD_NAME_PROGRESS_START_DATE = "progress_start_date"
        const val FIELD_NAME_PROGRESS_END_DATE = "progress_end_date"

        const val FIELD_NAME_REQUEST_DATE = "request_date"
        const val FIELD_NAME_REASON = "reason"
        const val FIELD_NAME_SCOPE_RESPONSIBLE_ID = "scope_responsible_id"
        const val FIELD_NAME_SCOPE_START_DATE = "scope_start_date"
        const val FIELD_NAME_SCOPE_END_DATE = "scope_end_date"

        const val FIELD_NAME_INFORMATION = "information"

        const val FIELD_NAME_DISCIPLINE_ID = "discipline_id"

        const val FIELD_NAME_AREA_ID = "area_id"
        const val FIELD_NAME_SUBAREA_ID = "subarea_id"

        const val FIELD_NAME_ELEVATION = "elevation"
        const val FIELD_NAME_REQUEST_START_DATE = "request_start_date"
        const val FIELD_NAME_REQUEST_END_DATE = "request_end_date"
        const val FIELD_NAME_ESTIMATES_AUTHORIZATION = "estimates_authorization"

        const val FIELD_NAME_TOTAL_NORM_PRICE = "total_norm_hours"
        const val FIELD_NAME_TOTAL_BUDGET_TARGET_PRICE = "total_budget_target_hours"
        const val FIELD_NAME_TOTAL_TEAM_TARGET_PRICE = "total_team_target_hours"
        const val FIELD_NAME_TOTAL_APPLICATION_PRICE = "total_application_price"
        const val FIELD_NAME_TOTAL_OTHER_PRICE = "total_other_price"
        const val FIELD_NAME_TOTAL_MATERIALS_PRICE = "total_materials_price"
        const val FIELD_NAME_TOTAL_EQUIPMENT_PRICE = "total_equipment_price"
    }
}
