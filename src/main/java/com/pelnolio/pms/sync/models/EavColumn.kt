/*
 * Describes one column of an EAV template as an immutable record that Jackson reads and writes
 * under snake_case names, while the linked matrix, type, formula and filter objects stay out of
 * JSON. Most checks resolve the column's type from the type attached to the column or from
 * AppState's columnTypes, then compare its description string. The metadata string holds drop-down
 * options or formula ids, parsed through StringHelper, and setMetadata returns a modified copy
 * instead of changing this one.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.commons.utils.StringHelper
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.models.base.SearchParam
import java.util.Date

/**
 * The visible default follows visibleOnMobile, with null read as true, and _id starts as id
 * widened to Long but stays mutable after construction.
 */
data class EavColumn(
    override val id: Int = 0,
    @get:JsonProperty("position")val position: Double = 0.0,
    @get:JsonProperty("comment_allowed")  val commentAllowed: Boolean? = null,
    @get:JsonProperty("information") val information: String? = null,
    @get:JsonProperty("title")val title: String? = null,
    @get:JsonProperty("description") val description: String? = null,
    @get:JsonProperty("required")  val required: Boolean? = null,
    @get:JsonProperty("unique")  val unique: Boolean?  = null,
    @get:JsonProperty("default")  val defaultValue: String? = null,
    @get:JsonProperty("column_type_id") val columnTypeId: Int? = null,
    @get:JsonProperty("tag") val tag: String? = null,
    @get:JsonProperty("metadata") val metadata: String? = null,
    @get:JsonProperty("eav_section_id") val eavSectionId: Int? = null,
    @get:JsonProperty("eav_template_id") val eavTemplateId: Int? = null,
    @get:JsonProperty("visible_on_mobile") val visibleOnMobile: Boolean? = null,
    @get:JsonProperty("matrix_id") val matrixId: Int? = null,
    @get:JsonProperty("formula_id") val formulaId: Int? = null,
    @get:JsonProperty("preview_on_mobile") val previewOnMobile: Boolean? = null,
    @get:JsonProperty("number_of_digits") val numberOfDigits: Int = 0,
    @get:JsonProperty("is_dynamic_drop") val isDynamicDrop: Boolean? = null,
    @JsonFormat(
        shape = JsonFormat.Shape.STRING,
        pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    )
    @get:JsonProperty("updated_at") override val updatedAt: Date? = null,
    @JsonFormat(
        shape = JsonFormat.Shape.STRING,
        pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    )
    @get:JsonProperty("created_at") override val createdAt: Date? = null,
    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
    @get:JsonProperty("sync_error") override val syncError: Boolean = false,
    override val discard: Boolean = false,
    @JsonIgnore val matrix: Matrix? = null,
    @JsonIgnore val columnType: ColumnType? = null,
    @JsonIgnore val formula: Formula? = null,
    @JsonIgnore val datasheetFilterGroup: DatasheetFilterGroup? = null,
    @JsonIgnore val visible: Boolean = visibleOnMobile ?: true,
    var _id: Long = id.toLong()
) : Model, SearchParam {

    // true if this column's type description is one of the given ones
    @JsonIgnore
    fun checkType(state: AppState, vararg type: String): Boolean {
        // This scans the map's values by their id field instead of using a key lookup, and returns
        // false when no type matches.
        val ct = state.columnTypes.values.firstOrNull { it.id == columnTypeId } ?: return false
        // Matches on the type's description, so a call with no type names always gives false.
        return type.contains(ct.description)
    }

    @get:JsonIgnore
    val isCommentAllowed: Boolean?
        get() = commentAllowed

    @get:JsonIgnore
    val isRequired: Boolean?
        get() = required
    
    @get:JsonIgnore
    val isVisibleOnMobile: Boolean?
        get() = visibleOnMobile
    
    @get:JsonIgnore
    val isPreviewOnMobile: Boolean?
        get() = previewOnMobile

    @get:JsonIgnore
    val isVisible: Boolean
        get() = isVisibleOnMobile == null || isVisibleOnMobile == true // for default values

    @JsonIgnore
    fun isVisible(state: AppState): Boolean {
        // Both the column's own flag and the per-id visibility held in state must be true.
        return isVisible && state.isColumnVisible(this.id)
    }

    @JsonIgnore
    fun getColumnType(state: AppState): ColumnType? {
        // The type attached to the column takes priority, and the state map keyed by columnTypeId
        // is only a fallback.
        return columnType ?: state.columnTypes[columnTypeId]
    }

    @get:JsonIgnore
    val drops: List<String>
        get() {
            // A null metadata value yields an empty list of options.
            return metadata?.let { StringHelper.toStringList(it) } ?: mutableListOf()
        }

    @get:JsonIgnore
    override val paramName: String
        get() {
            return title ?: ""
        }

    @JsonIgnore
    fun setMetadata(content: String): EavColumn {
        // Empty content returns this same instance, but whitespace-only content passes this check
        // and trims to an empty option.
        if (content.isEmpty()) return this

        val drop = content.trim()

        // The set drops duplicates and keeps insertion order, so the new option goes last: options
        // ["A","B"] with " C " become ["A","B","C"], while "A" leaves the list unchanged.
        val drps = drops.toMutableSet()
        drps.add(drop)

        return copy(
            metadata = StringHelper.listToString(drps.toList())
        )
    }

    @get:JsonIgnore
    val columnTypeDescription: String get() {
        // This reads only the attached type and never consults state, giving an empty string when
        // no type is attached.
        return columnType?.description ?: ""
    }

    @JsonIgnore
    fun dropFormulaIds(): List<Int>? {
        // Reads the same metadata string as numbers instead of option texts, and returns null when
        // metadata is null.
        return metadata?.let { StringHelper.toIntList(it) }
    }

    @JsonIgnore
    fun isServicePackageColumnDisabled(): Boolean {
        // A column with no attached type counts as disabled.
        return columnType?.isServicePackageDisabled() ?: true
    }

    @JsonIgnore
    fun isValidColumn(state: AppState): Boolean {
        val columnType = state.columnTypes[columnTypeId]
        // A null columnTypeId passes the first test, and if the lookup finds no type, the null
        // description also passes the two filter checks.
        return  (columnTypeId == null || columnTypeId != ColumnType.ID_MATRIX_DIMENSION) &&
                columnType?.description != "datasheet_filter" &&
                columnType?.description != "multiple_datasheet_filter" &&
                isVisible
    }

    @JsonIgnore
    fun isIt(state: AppState, columnType: String): Boolean {
        // A missing type gives a null description, so the result is false unless columnType is
        // null too.
        val ct = state.columnTypes[columnTypeId]
        return ct?.description == columnType
    }

    @JsonIgnore
    fun hasVisibleComment(state: AppState): Boolean {
        // Goes through getColumnType, so an attached type wins over state, and the result is false
        // when neither source has one.
        val ct = getColumnType(state) ?: return false
        val co = isCommentAllowed
        // Comments show only when commentAllowed is explicitly true and the type is none of the
        // excluded picture and datasheet kinds.
        return co == true && 
                ct.description != "picture" &&
                ct.description != "datasheet_filter" &&
                ct.description != "multiple_datasheet_filter" &&
                ct.description != "datasheet_aggregation" && 
                ct.description != "datasheet_result"
    }

    companion object {
        const val CURRENT_DATE: String = "current_date"
        const val MAX_PICTURES: Int = 5
    }
}
