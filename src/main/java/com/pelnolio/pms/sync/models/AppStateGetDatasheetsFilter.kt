/*
 * Predicate that keeps only datasheets whose template id equals the captured id.
 */
package com.pelnolio.pms.sync.models

internal class AppStateGetDatasheetsFilter(private val dataSheetTemplateId: Int): Function1<Datasheet, Boolean> {
    /**
     * A datasheet with a null template id is always rejected.
     */
    override fun invoke(it: Datasheet): Boolean = (it.eavTemplateId != null && it.eavTemplateId == dataSheetTemplateId)
}
