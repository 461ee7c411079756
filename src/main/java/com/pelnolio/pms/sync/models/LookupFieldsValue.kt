/*
 * Groups the lookup values held under one eavColumnId together with the same record and sync flags
 * that InspectStatus carries.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

data class LookupFieldsValue(
    val eavColumnId: Int = 0,

    val values: List<LookupFieldValue> = emptyList(),

    override val id: Int = 0,

    @JsonFormat(
        pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        shape = JsonFormat.Shape.STRING
    )
    override val updatedAt: Date? = null,

    @JsonFormat(
        pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        shape = JsonFormat.Shape.STRING
    )
    override val createdAt: Date? = null,

    override val active: Boolean = false,

    override val dirty: Boolean = false,

    override val new: Boolean = false,

    override val pendingDestroy: Boolean = false,

    override val syncError: Boolean = false,

    override val discard: Boolean = false,

    var _id: Long = 0

) : Model
