/*
 * Defines the behaviour shared by models whose form fields live in a free-form map keyed by column
 * description. Which columns apply is set by EAV templates in AppState, so nearly every lookup
 * filters state collections by the receiver's eavTemplateId. Jackson writes the map entries as
 * top-level JSON fields through the any-getter and reads unknown fields back through the
 * any-setter, while typed collections such as pictures stay out of JSON. The put helpers return
 * fresh maps, but setFlexibleColumn and removePictureFromFlexList cast flexibleColumns to
 * MutableMap and write in place, which succeeds only when the backing map is mutable. The copy
 * methods default to returning the receiver, so duplicate, new and removePicture yield changed
 * objects only where implementers override them.
 */
package com.pelnolio.pms.sync.models.base

import com.fasterxml.jackson.annotation.JsonAnyGetter
import com.fasterxml.jackson.annotation.JsonAnySetter
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.commons.payloads.LocationMetaDataPayload
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Attachment
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.Formula
import com.pelnolio.pms.sync.models.FormulaService
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.Scope
import java.util.Date

interface FlexibleEditable : Editable {

    /**
     * Comments keyed by column description, the same keys putFlexibleComment writes.
     */
    val flexibleComments: Map<String, String>

    /**
     * Hidden as a property so that the any-getter below emits each entry as its own JSON field
     * instead of as one nested object.
     */
    @get:JsonIgnore
    val flexibleColumns: Map<String, Any?>

    @JsonIgnore
    fun children(state: AppState): List<FlexibleEditable> = listOf()

    @JsonAnyGetter
    fun flexibleColumns(): Map<String, Any?> = flexibleColumns

    /**
     * Types other than the four listed get 0 rather than null, and the sibling getters below
     * follow the same rule.
     */
    @JsonIgnore
    fun getFlexibleCrewSize(): Int? =
            when (this) {
                is Scope -> crewSize
                is Progress -> crewSize
                is ProgressService -> crewSize
                is EstimateService -> crewSize
                else -> 0
            }

    @JsonIgnore
    fun getFlexibleColumnVariables(key: String?): MutableMap<String, String>? {
        // Only a map-valued column yields variables; both keys and values are stringified, so
        // {a=1, b=null} becomes {"a"="1", "b"="null"}, and a missing or non-map value returns
        // null.
        val column: Any? = getFlexibleColumn(key)

        if(column is Map<*, *>) {
            val variables = mutableMapOf<String, String>()
            column.forEach{
                entry ->
                variables.put(entry.key.toString(), entry.value.toString())
            }

            return variables
        }

        return null
    }

    @JsonIgnore
    fun getFlexibleCrews(): Int? =
            when (this) {
                is Scope -> crews
                is Progress -> crews
                is ProgressService -> crews
                is EstimateService -> crews
                else -> 0
            }

    @JsonIgnore
    fun getFlexibleWorkingHours(): Double? =
            when (this) {
                is Scope -> workingHours
                is Progress -> workingHours
                is ProgressService -> workingHours
                is EstimateService -> workingHours
                else -> 0.0
            }

    @JsonIgnore
    fun getFlexibleQuantity(): Double? =
            when (this) {
                is Scope -> quantity
                is Progress -> quantity
                is ProgressService -> quantity
                is EstimateService -> quantity
                else -> 0.0
            }

    @get:JsonIgnore
    val locationMetaData: Map<String, LocationMetaDataPayload>?

    @get:JsonProperty("number")
    val number: Int?

    val eavTemplateId: Int?

    @JsonIgnore
    fun getDisciplineId(state: AppState): Int? {
        // Yields null when the template id is null or not present in state.eavTemplates.
        val eavTemplate = eavTemplateId?.let(state.eavTemplates::get)

        return eavTemplate?.disciplineId
    }

    @get:JsonIgnore
    val pictures: List<Picture>

    @get:JsonIgnore
    val attachments: List<Attachment>

    @JsonIgnore
    fun getAttachmentByUuid(uuid: String): Attachment? =
            attachments.firstOrNull { it.uuid == uuid }

    @get:JsonIgnore
    val eavTemplate: EavTemplate?

    @get:JsonIgnore
    val sections: Map<Int, EavSection>?

    @get:JsonIgnore
    val columns: Map<Int, EavColumn>

    @JsonIgnore
    fun getFlexibleColumn(key: String?): Any? = flexibleColumns[key]

    @JsonIgnore
    fun getFlexibleComment(key: String): String? = flexibleComments.get(key)

    @get:JsonIgnore
    val signatures: List<Picture>

    @JsonIgnore
    fun hasDirtyPictures(): Boolean = hasSomethingDirty(pictures)

    @JsonIgnore
    fun hasDirtySignatures(): Boolean = hasSomethingDirty(signatures)

    // True when at least one of the items is dirty
    @JsonIgnore
    private fun hasSomethingDirty(items: List<Model>): Boolean {
        // reduce throws on an empty sequence, so this early return is required.
        if (items.isEmpty()) return false

        // Produces the same answer as any { it.dirty }, but visits every item.
        return items.asSequence().map { it.dirty }.reduce { acc, dirty -> acc || dirty }
    }

    @JsonIgnore
    fun getAllPictures(): List<Picture>? {
        val picturesWithSignatures: MutableList<Picture> = mutableListOf()
        picturesWithSignatures.addAll(pictures)
        // Signatures are copied with isSignature set so they stay distinguishable after merging;
        // pictures come first in the result.
        val signChangedSignature = signatures.map { it.copy(isSignature = true) }
        picturesWithSignatures.addAll(signChangedSignature)

        // An empty merge returns null instead of an empty list.
        return picturesWithSignatures.takeIf { it.isNotEmpty() }
    }

    /**
     * Returns the receiver unchanged unless an implementer overrides it, as does copyParentId.
     */
    @JsonIgnore
    fun copyLocationMetaData(locationMetaData: Map<String, LocationMetaDataPayload>): FlexibleEditable =
            this

    @JsonIgnore
    fun copyParentId(parentId: Int): FlexibleEditable = this

    @JsonIgnore
    fun firstColumn(state: AppState): EavColumn? {
        // Picks the lowest position among this template's columns; with ties, minByOrNull keeps
        // the first one met.
        val firstColumn = state.eavColumns.values.filter { it.eavTemplateId == eavTemplateId }.minByOrNull { it.position }

        // Only a string or formula column qualifies, so this also yields null when the template
        // has no columns at all.
        return if (firstColumn != null && !(firstColumn.checkType(state, "string") || firstColumn.checkType(state, "formula"))) {
            null
        } else firstColumn
    }

    /**
     * When there is no qualifying first column, the lookup uses a null key.
     */
    @JsonIgnore
    fun firstValue(state: AppState): Any? = flexibleColumns[firstColumn(state)?.description]

    /**
     * Builds keys as prefix plus description, so prefix "scope" and column "length" holding 5 give
     * "scope.length" = 5.
     */
    @JsonIgnore
    fun getFlexibleFormulaFields(state: AppState, prefix: String): Map<String, Any> {
        val formulaColumns: List<EavColumn> = this.columns(state)

        val fields: MutableMap<String, Any> = mutableMapOf()

        formulaColumns.forEach { column ->
            var flexField = flexibleColumns[column.description]
            // Load default value
            if (flexField == null) {
                // Only boolean columns get a default (false); other missing values are left out of
                // the result.
                flexField = getDefault(state, column)
            }

            if (flexField != null) {
                fields["$prefix.${column.description}"] = flexField
            }
        }

        return fields
    }

    @JsonIgnore
    fun getFormulaFields(state: AppState): Map<String, Any?> {
        // Default has no fields; implementers may override.
        return mapOf()
    }

    /**
     * Scans every column in the state, unlike the columns property, which is already scoped to the
     * model.
     */
    @JsonIgnore
    fun columns(state: AppState): List<EavColumn> =
        state.eavColumns.values.toList()
            .filter { it.eavTemplateId == eavTemplateId }

    /**
     * The copy gets a new uuid and timestamps and is flagged dirty, new and copied. Picture
     * and signature column values are left out, and a null template id is looked up as template 0.
     */
    @JsonIgnore
    fun duplicate(state: AppState): FlexibleEditable =
            (baseCopy(
                            uuid = Identifier.generateUUID(),
                            dirty = true,
                            isNew = true,
                            copied = true,
                            updatedAt = Date(),
                            createdAt = Date()
                    )
                            as FlexibleEditable)
                    .copyFlexibleFields(
                            flexibleColumns
                                    .filterKeys { !eavColumnsBlackList(state, eavTemplateId ?: 0).contains(it) }
                                    .toMutableMap()
                    )

    /**
     * A boolean column counts as filled unless its value prints as "false"; any other type counts
     * as filled when its printed value is non-empty, so 0 is filled but "" is not.
     */
    @JsonIgnore
    fun fieldIsFilled(columnType: String?, description: String): Boolean {
        // Verify if we have a value for the given column
        if (columnType == null) return false
        // A missing or null value is never filled.
        val columnValue = getFlexibleColumn(description) ?: return false

        if (columnType == "boolean") {
            return columnValue.toString() != "false"
        }

        return columnValue.toString().isNotEmpty()
    }

    @get:JsonIgnore
    val isCommentable: Boolean

    @JsonIgnore
    fun flexibleName(): String

    @JsonIgnore
    fun new(state: AppState): FlexibleEditable {
        val defaultColumnValues = getFlexibleFieldsDefaultValues(state)

        // Defaults go in first, then the copy gets the next free id, a new uuid and the draft
        // flag; the cast requires copyFlexibleFields to return an UpdatableModel.
        return (copyFlexibleFields(defaultColumnValues) as UpdatableModel).baseCopy(
                id = state.nextAvailableId,
                uuid = Identifier.generateUUID(),
                draft = true,
        ) as
                FlexibleEditable
    }

    @JsonIgnore
    fun getFlexibleFieldsDefaultValues(state: AppState): Map<String, Any?> {
        val defaultValues: MutableMap<String, Any?> = mutableMapOf()

        // Only this template's columns that carry a default are used, and columns without a
        // description are skipped.
        state.eavColumns
                .filterValues { it.eavTemplateId == eavTemplateId && it.defaultValue != null }
                .values
                .forEach { column ->
                    val description = column.description ?: return@forEach
                    // An unknown column type becomes the text "null" here, which matches neither
                    // date branch.
                    val columnType = column.getColumnType(state)?.description.toString()

                    // "current_date" is replaced by today's date in the format of the column type
                    defaultValues[description] = when {
                        column.defaultValue == "current_date" && "date" == columnType ->
                            DateHelper.formatDate(Date(), DateHelper.AMERICAN_DATE)
                        // A column of any other type whose default is "current_date" keeps that
                        // literal text.
                        column.defaultValue == "current_date" && "date_time" == columnType ->
                            DateHelper.formatDate(Date(), DateHelper.UTC_WITHOUT_MILLIS)
                        else -> column.defaultValue
                    }
                }

        return defaultValues
    }

    fun getGalleryColumns(state: AppState): List<EavColumn> = state
            .eavColumns
            .values
            .filter {
                // The type is resolved through state.columnTypes by id, not through the column's
                // own type reference.
                it.eavTemplateId == eavTemplateId
                        && state.columnTypes[it.columnTypeId]?.description == "picture"
            }

    @JsonIgnore
    fun isSectionHoursVisible(state: AppState): Boolean {
        // With no formula service for the template the hours are hidden.
        val formulaService = getFormulaService(state)

        return formulaService != null &&
                (formulaService.normHoursVisible ||
                        formulaService.teamTargetHoursVisible ||
                        formulaService.budgetTargetHoursVisible)
    }

    /**
     * Each formula getter returns null when there is no service, the service has no id for that
     * formula, or the id is missing from state.formulas.
     */
    @JsonIgnore
    fun getNormHoursFormula(state: AppState): Formula? {
        val formulaService = getFormulaService(state)

        return formulaService?.normHoursFormulaId?.let { state.formulas[it] }
    }

    @JsonIgnore
    fun getTeamTargetHoursFormula(state: AppState): Formula? {
        val formulaService = getFormulaService(state)

        return formulaService?.teamTargetHoursFormulaId?.let { state.formulas[it] }
    }

    @JsonIgnore
    fun getBudgetTargetHoursFormula(state: AppState): Formula? {
        val formulaService = getFormulaService(state)

        return formulaService?.budgetTargetHoursFormulaId?.let { state.formulas[it] }
    }

    @JsonIgnore
    fun getCrewSizeFormula(state: AppState): Formula? {
        val formulaService = getFormulaService(state)

        return formulaService?.crewSizeFormulaId?.let { state.formulas[it] }
    }

    @JsonIgnore
    fun getCrewsFormula(state: AppState): Formula? {
        val formulaService = getFormulaService(state)

        return formulaService?.crewsFormulaId?.let { state.formulas[it] }
    }

    @JsonIgnore
    fun getWorkingHoursFormula(state: AppState): Formula? {
        val formulaService = getFormulaService(state)

        return formulaService?.workingHoursFormulaId?.let { state.formulas[it] }
    }

    @JsonIgnore
    fun getQuantityFormula(state: AppState): Formula? {
        val formulaService = getFormulaService(state)

        return formulaService?.quantityFormulaId?.let { state.formulas[it] }
    }

    /**
     * Returns the first match in map iteration order; a null template id matches services whose
     * template id is also null.
     */
    @JsonIgnore
    fun getFormulaService(state: AppState): FormulaService? = state
            .formulaServices
            .values
            .firstOrNull { it.eavTemplateId == eavTemplateId }

    /**
     * Returns an updated copy and leaves flexibleColumns untouched; with a null description the
     * copy is returned unchanged.
     */
    @JsonIgnore
    fun putFlexibleColumn(col: EavColumn, content: Any?): Map<String, Any?> {
        val key = col.description
        val field = getFlexibleColumn(key)

        val updated = HashMap(flexibleColumns)
        // Picture columns accumulate uuids without duplicates: existing ["a", "b"] plus "b" stays
        // ["a", "b"], plus "c" gives ["a", "b", "c"].
        val newContent = if (col.columnTypeDescription == "picture") {
            putPictureField(field, content)
        } else
        // if not picture collection, only replace the field
            content

        key?.let { updated.put(it, newContent) }
        return updated
    }

    @JsonIgnore
    fun removePictureFromFlexList(col: EavColumn, uuid: String) {
        if (col.columnTypeDescription != "picture") return
        val description = col.description ?: return

        // A value that is not a list leaves the column untouched; remove drops only the first
        // occurrence of the uuid.
        val pictureList = (getFlexibleColumn(description) as? List<*>)?.toMutableList() ?: return
        // The updated list is written back into flexibleColumns in place.
        pictureList.remove(uuid)
        (flexibleColumns as MutableMap<String, Any?>)[description] = pictureList
    }

    @JsonIgnore
    private fun putPictureField(field: Any?, content: Any?): List<Any> {
        // mutableSetOf keeps insertion order, so existing uuids keep their positions and new ones
        // go last.
        val fieldSet = mutableSetOf<Any>()
        (field as? List<*>).let { it?.filterNotNull()?.let(fieldSet::addAll) }
        // Content that is not a String is ignored, leaving just the existing entries, deduplicated
        // and without nulls.
        if (content is String) fieldSet.add(content)
        return fieldSet.toList()
    }

    @JsonIgnore
    fun putFlexibleComment(col: EavColumn, comment: String?): Map<String, String> {
        val updated = HashMap(flexibleComments)
        // A null comment is stored as an empty string, so the key is still present.
        col.description?.let { updated.put(it, comment ?: "") }
        return updated
    }

    @JsonIgnore
    fun putLocationMetaData(col: EavColumn, content: LocationMetaDataPayload?):
            Map<String, LocationMetaDataPayload> {
        // locationMetaData must not be null here, because the HashMap copy constructor throws
        // on a null map.
        val updated = HashMap(locationMetaData)
        // Null content is replaced by a default payload instead of being stored as null.
        col.description?.let { updated.put(it, content ?: LocationMetaDataPayload("", 0f)) }

        return updated
    }

    @JsonIgnore
    fun copyFlexibleFields(flexibleColumns: Map<String, Any?>): FlexibleEditable = this

    @JsonIgnore
    fun copyFlexibleComments(flexibleComments: Map<String, String>): FlexibleEditable = this

    @JsonAnySetter
    fun setFlexibleColumn(key: String, value: Any?) {
        // Null JSON values are dropped, so an existing entry keeps its old value instead of being
        // cleared.
        value?.let { (flexibleColumns as MutableMap<String, Any?>)[key] = value }
    }

    @JsonIgnore
    fun copyWithFlexible(eavColumn: EavColumn, content: Any?): FlexibleEditable = this

    @JsonIgnore
    fun copyPictures(
            pictures: List<Picture> = this.pictures,
            signatures: List<Picture> = this.signatures
    ): FlexibleEditable = this

    @JsonIgnore
    fun removePicture(eavColumn: EavColumn, picture: Picture): FlexibleEditable {
        // A picture without a uuid cannot be matched, so the model is returned as is.
        val uuid = picture.uuid ?: return this

        val remainingPictures = pictures.filter { it.uuid != uuid }
        // This mutates the flexible column list in place before the pictures copy is made.
        removePictureFromFlexList(eavColumn, uuid)

        // Signatures keep their current value through copyPictures' default argument.
        return copyPictures(remainingPictures)
    }

    @JsonIgnore
    private fun getEmptyFields(required_columns: List<EavColumn>): List<String> {
        val list: MutableList<String> = mutableListOf()

        required_columns.forEach { column ->
            val description = column.description ?: return@forEach
            // Without a column type the description is passed as the type, so the boolean rule
            // applies only if the description is "boolean".
            val columnType = column.columnType?.description ?: description

            if (!fieldIsFilled(columnType, description)) {
                // Empty columns without a title are not reported.
                column.title?.let { list.add(it) }
            }
        }

        return list
    }

    @JsonIgnore
    fun getRequiredEmptyFields(state: AppState): List<String> {
        // Passes every column in the state; the filter in the overload below narrows them to this
        // template.
        return getRequiredEmptyFields(state.eavColumns.values.toList())
    }

    /**
     * Collects descriptions of this template's picture and signature columns, which duplicate
     * leaves out of the copy.
     */
    private fun eavColumnsBlackList(state: AppState, eavTemplateId: Int) =
            state
                    .eavColumns
                    .values
                    .filter {
                        it.eavTemplateId == eavTemplateId &&
                                state.columnTypes[it.columnTypeId]?.description in listOf("picture", "signature")
                    }
                    .map { it.description }

    @JsonIgnore
    private fun getRepeatedFields(state: AppState, column_list: List<EavColumn>): List<String> {
        val list: MutableList<String> = mutableListOf()

        // Siblings come from the state, restricted to this template and excluding this model by
        // id; if none are found, nothing is reported as repeated.
        val flexibleList = (state
                .getSiblingFlexibleEditables(this)
                ?.values
                ?.filter { it.eavTemplateId == eavTemplateId && it.id != id }
        )

        column_list.forEach { column ->
            val description = column.description ?: return@forEach
            // Empty fields are never reported as repeated.
            if (!fieldIsFilled(column.columnType?.description, description)) {
            } else {
                // Get this field value
                val value = getFlexibleColumn(description)

                // Values are compared by string form, so 5 and "5" match while 5 and 5.0 do not.
                val hasMatchOnDb = flexibleList?.firstOrNull { value.toString() == it.getFlexibleColumn(description).toString() }

                // If a sibling already has the same value in this column, the field is repeated
                if (hasMatchOnDb == null) {
                } else {
                    column.title?.let { list.add(it) }
                }
            }
        }

        return list
    }

    @JsonIgnore
    fun getRequiredEmptyFields(columns: List<EavColumn> = this.columns.values.toList()): List<String> {
        // Only columns of this template whose required flag is true are checked.
        return getEmptyFields(columns.filter { it.eavTemplateId == eavTemplateId && it.required == true })
    }


    // Titles of the unique columns whose value is already used by a sibling
    @JsonIgnore
    fun getUniqueRepeatedFields(state: AppState): List<String> {
        // Only this template's columns flagged unique are checked against siblings.
        val requiredColumns = columns.values.filter { eavTemplateId == it.eavTemplateId && it.unique == true }

        return getRepeatedFields(state, requiredColumns)
    }

    @JsonIgnore
    fun getDefault(state: AppState, eavColumn: EavColumn): Any? {
        // Boolean columns default to false; every other type has no default.
        if (eavColumn.isIt(state, "boolean")) return false
        return null
    }

    /**
     * Uses the argument's columns rather than the receiver's, ordered by position and limited to
     * renderable columns shown on mobile.
     */
    fun getFilteredFlexibleSummaryList(flexible: FlexibleEditable): List<EavColumn> {
        return flexible
                .columns.values
                .sortedBy { it.position }
                .filter { it.columnType?.isRenderable() == true && it.visibleOnMobile == true }
    }

    fun getFilteredFlexibleSummaryList(flexible: FlexibleEditable, sectionId: Int): List<EavColumn> {
        // Keeps the position order of the unfiltered list.
        return getFilteredFlexibleSummaryList(flexible)
                .filter { it.eavSectionId == sectionId  }
    }

    @JsonIgnore
    fun getValueOrDefault(eavColumn: EavColumn): Any? {
        // A stored value comes back as text, while the column default is returned as is when no
        // value is stored.
        return getFlexibleColumn(eavColumn.description)?.toString() ?: eavColumn.defaultValue
    }
}
