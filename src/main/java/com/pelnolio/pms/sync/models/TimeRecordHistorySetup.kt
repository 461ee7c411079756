/*
 * Holds one time record history setup as a Model record: six integer template and column ids plus
 * the shared sync flags and timestamps. The getter annotations map each camelCase property to a
 * snake_case JSON key.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * The date pattern quotes the 'Z', so Z is matched as a literal letter and no offset is read from
 * the text; the time zone comes from Jackson's settings. Every parameter has a default, so the
 * class also gets a no-argument constructor. _id is taken from id only at construction: copy(id =
 * 5) on an instance with id 3 keeps _id at 3.
 */
data class TimeRecordHistorySetup(
        override val id: Int = 0,
        @get:JsonProperty("progress_template_id")
        val progressTemplateId: Int = 0,
        @get:JsonProperty("datasheet_template_id")
        val datasheetTemplateId: Int = 0,
        @get:JsonProperty("datasheet_column_filter_id")
        val datasheetColumnFilterId: Int = 0,
        @get:JsonProperty("datasheet_column_date_id")
        val datasheetColumnDateId: Int = 0,
        @get:JsonProperty("datasheet_column_hour_id")
        val datasheetColumnHourId: Int = 0,
        @get:JsonProperty("progress_column_filter_id")
        val progressColumnFilterId: Int = 0,
        @get:JsonProperty("updated_at")
        @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        override val updatedAt: Date? = null,
        @get:JsonProperty("created_at")
        @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        override val createdAt: Date? = null,
        override val active: Boolean = false,
        override val dirty: Boolean = false,
        override val new: Boolean = false,
        @get:JsonProperty("pending_destroy")
        override val pendingDestroy: Boolean = false,
        @get:JsonProperty("sync_error")
        override val syncError: Boolean = false,
        override val discard: Boolean = false,
        var _id: Long = id.toLong()): Model
