/*
 * Datasheet is an immutable sync record whose every change produces a new instance through the
 * data class copy. The sync flags (dirty, new, pendingDestroy, syncError, discard, draft) travel
 * with the content, and baseCopy swaps only those flags and ids. Template-driven values live in
 * flexibleColumns keyed by column description and are read back through getFlexibleColumn and
 * getValueOrDefault. The companion new builds a record from a template and the app state, and
 * duplicate clears the number on the copy.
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
 * idAsString and _id default from id at construction, so id 42 with neither passed gives "42" and
 * 42L.
 */
@JsonRootName("datasheet")
data class Datasheet(
        override val id: Int = 0,
        @get:JsonProperty(value = "subproject_id") val subprojectId: Int? = null,
        @get:JsonProperty(value = "eav_template_id") override val eavTemplateId: Int? = null,
        override val number: Int? = null,
        @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        @get:JsonProperty(value = "updated_at") override val updatedAt: Date? = null,
        @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        @get:JsonProperty(value = "created_at") override val createdAt: Date? = null,
        override val active: Boolean = false,
        override val dirty: Boolean = false,
        override val new: Boolean = false,
        @get:JsonProperty(value = "pending_destroy") override val pendingDestroy: Boolean = false,
        @get:JsonProperty(value ="sync_error") override val syncError: Boolean = false,
        override val discard: Boolean = false,
        override var flexibleColumns: Map<String, Any?> = mutableMapOf(),
        @get:JsonProperty(value = "flexible_comments") override val flexibleComments: Map<String, String> = mutableMapOf(),
        @get:JsonProperty(value = "pictures")override val pictures: List<Picture> = emptyList(),
        @get:JsonProperty(value = "signatures") override val signatures: List<Picture> = emptyList(),
        @get:JsonProperty(value = "attachments") override val attachments: List<Attachment> = emptyList(),
        override val isCommentable: Boolean = false,
        @JsonIgnore override val eavTemplate: EavTemplate? = null,
        @JsonIgnore override val columns: MutableMap<Int, EavColumn> = mutableMapOf(),
        @JsonIgnore override val sections: MutableMap<Int, EavSection> = mutableMapOf(),
        override val locationMetaData: MutableMap<String, LocationMetaDataPayload> = mutableMapOf(),
        override val editable: Boolean = true,
        @get:JsonIgnore override val copied: Boolean = false,
        val idAsString: String = id.toString(),
        override val uuid: String? = null,
        @JsonIgnore override val draft: Boolean = false,
        override var _id: Long = id.toLong()
) : FlexibleEditable, Pictures<Datasheet> {

    // Marks the datasheet as dirty and clears any previous sync error.
    @JsonIgnore
    fun touch() = copy(dirty = true, syncError = false)

    // Only ids, uuid, timestamps and sync flags are replaced; flexible columns, pictures,
    // template, number and active keep their current values.
    override fun baseCopy(id: Int, _id: Long, uuid: String?, new: Boolean, dirty: Boolean, draft: Boolean, discard: Boolean, pendingDestroy: Boolean, syncError: Boolean, copied: Boolean, createdAt: Date?, updatedAt: Date?): Model =
            this.copy(id = id, updatedAt = updatedAt, createdAt = createdAt, dirty = dirty, new = new, pendingDestroy = pendingDestroy, syncError = syncError, discard = discard, copied = copied, uuid = uuid, _id = _id, draft = draft)

    override fun copyFlexibleFields(flexibleColumns: Map<String, Any?>): FlexibleEditable = this.copy(flexibleColumns = flexibleColumns)

    // Both lists are replaced as given; use copyWithPictures when the signatures are mixed into
    // one list.
    override fun copyPictures(pictures: List<Picture>, signatures: List<Picture>): FlexibleEditable = this.copy(pictures = pictures, signatures = signatures)

    // The map is copied into a mutable one because the property is declared as MutableMap.
    override fun copyLocationMetaData(locationMetaData: Map<String, LocationMetaDataPayload>): FlexibleEditable = this.copy(locationMetaData = locationMetaData.toMutableMap())

    override fun copyFlexibleComments(flexibleComments: Map<String, String>): FlexibleEditable = this.copy(flexibleComments = flexibleComments)

    // One combined list is split by isSignature with order kept; three items with one signature
    // give two pictures and one signature.
    @JsonIgnore
    override fun copyWithPictures(newPictures: List<Picture>): Datasheet = this.copy(
            pictures = newPictures.filter { !it.isSignature },
            signatures = newPictures.filter { it.isSignature })

    // The flexible formula entries come after the template id in mapOf, so a flexible entry with
    // the key "datasheet.eav_template_id" would replace it.
    @JsonIgnore
    override fun getFormulaFields(state: AppState): Map<String, Any?> =
            mapOf("datasheet.eav_template_id" to eavTemplateId,
                    *getFlexibleFormulaFields(state, "eav_template_datasheet").toList().toTypedArray())

    companion object {
        // The subproject id is null when the state has no subproject. The cast assumes new(state)
        // returns a Datasheet.
        @JsonIgnore fun new(datasheetTemplate: EavTemplate, state: AppState) =
                Datasheet(
                        eavTemplateId = datasheetTemplate.id,
                        subprojectId = state.subproject?.id,
                        eavTemplate = datasheetTemplate
                ).new(state) as Datasheet
    }

    // A missing key or a stored null both yield an empty string.
    @JsonIgnore
    override fun getFlexibleColumn(key: String?) =
            flexibleColumns[key] ?: ""

    // The result is the string form of the stored value, not its original type.
    @JsonIgnore
    override fun getValueOrDefault(eavColumn: EavColumn): Any? {
        val value = getFlexibleColumn(eavColumn.description)?.toString()
        // Only an empty string falls back to the column default; a stored 0 becomes "0" and is
        // returned as is.
        return if (value.isNullOrEmpty())
            eavColumn.defaultValue
        else value
    }

    // The duplicate gets no number, so it does not carry the original's number; the cast expects
    // super.duplicate to return a Datasheet.
    override fun duplicate(state: AppState): Datasheet = (super.duplicate(state) as Datasheet).copy(number = null)
    override fun flexibleName() = "datasheets"
}
