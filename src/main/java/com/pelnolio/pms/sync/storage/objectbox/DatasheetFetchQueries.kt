/*
 * Counts the stored datasheets of each template, keeping only rows that are neither pending
 * destruction nor drafts. getDatasheetCountByTemplates runs one count query per template id.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.Datasheet_

object DatasheetFetchQueries {
    /**
     * A duplicate id maps to a single entry, and an empty list gives an empty map.
     */
    fun getDatasheetCountByTemplates(templateIds: List<Int>): Map<Int, Int> {
        val result: MutableMap<Int, Int> = mutableMapOf()
        for (templateId in templateIds) {
            result[templateId] = getDatasheetCount(templateId)
        }
        return result.toMap()
    }

    fun getDatasheetCount(templateId: Int): Int {
        // With no open store the count is 0, the same as for an empty template.
        val query = ObjectBox.boxStore?.boxFor(Datasheet::class.java)?.query() ?: return 0
        return query
            .equal(Datasheet_.eavTemplateId, templateId.toLong())
            .equal(Datasheet_.pendingDestroy, false)
            .equal(Datasheet_.draft, false)
            .build()
            .count()
            .toInt()
    }
}
