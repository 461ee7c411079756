/*
 * Declares the contract for a datasheet filter model: datasheet template and column ids, an EAV
 * template and column id, and lookups of the template and a tag against an AppState.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonIgnore
import com.pelnolio.pms.sync.models.base.Model

interface BaseDatasheetFilter : Model {
    val datasheetTemplateId: Int
    val datasheetColumnId: Int
    val eavTemplate: EavTemplate?
    val eavColumnId: Int
    /**
     * Jackson leaves this mutable id out of JSON.
     */
    @get:JsonIgnore
    var _id: Long
    fun eavTemplate(state: AppState): EavTemplate?

    fun getTag(state: AppState): String?
    companion object {
        const val DATASHEET_FILTER_STEP_BUFFER: String = "datasheet_filter_step_buffer"
    }
}
