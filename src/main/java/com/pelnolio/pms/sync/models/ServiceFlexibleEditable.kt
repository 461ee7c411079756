/*
 * Holds a service record's sync flags, flexible column values and comments, media lists and EAV
 * template metadata as an immutable data class implementing FlexibleEditable. Edits return new
 * copies through copyWithFlexible instead of changing this instance.
 */
package com.pelnolio.pms.sync.models

import com.pelnolio.pms.commons.payloads.LocationMetaDataPayload
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import java.util.Date

/**
 * _id defaults to id widened to Long, so an instance built with id 7 starts with _id 7L. It is the
 * only var, and each map default is a mutable map exposed through a read-only Map type.
 */
data class ServiceFlexibleEditable(
    override val id: Int = 0,
    override val number: Int? = null,
    override val eavTemplateId: Int? = null,
    override val updatedAt: Date? = null,
    override val createdAt: Date? = null,
    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    override val pendingDestroy: Boolean = false,
    override val syncError: Boolean = false,
    override val discard: Boolean = false,
    override val copied: Boolean = false,

    override val flexibleColumns: Map<String, Any?> = mutableMapOf(),
    override val flexibleComments: Map<String, String> = mutableMapOf(),
    override val pictures: List<Picture> = emptyList(),
    override val signatures: List<Picture> = emptyList(),
    override val attachments: List<Attachment> = emptyList(),
    override val isCommentable: Boolean = false,
    override val eavTemplate: EavTemplate? = null,
    override val columns: Map<Int, EavColumn> = mutableMapOf(),
    override val sections: Map<Int, EavSection> = mutableMapOf(),
    override val locationMetaData: Map<String, LocationMetaDataPayload> = mutableMapOf(),
    override val uuid: String? = null,
    override val editable: Boolean = true,
    override var _id: Long = id.toLong(),
    override val draft: Boolean = false
) : FlexibleEditable {
    /**
     * Always returns an empty string for this type.
     */
    override fun flexibleName(): String {
        return ""
    }

    /**
     * Leaves this instance unchanged: the map returned by putFlexibleColumn for the given column
     * and content becomes flexibleColumns of a copy, and every other property carries over.
     */
    override fun copyWithFlexible(eavColumn: EavColumn, content: Any?): ServiceFlexibleEditable {
        return this.copy(flexibleColumns = putFlexibleColumn(col = eavColumn, content = content).toMutableMap())
    }
}
