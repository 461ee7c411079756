/*
 * Turns one search criterion into an ObjectBox query condition on Progress records. addFilter
 * passes the given builder through getBuilder, picks one filter by field type and then by field
 * name, and returns the builder the filter chained onto.
 */
package com.pelnolio.pms.sync.storage.objectbox.search

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.Progress_
import io.objectbox.query.QueryBuilder

data class PerformanceSearchField(
        override val field: String,
        override val value: String,
        override val fieldType: FieldType = FieldType.VISIBLE_FIELD,
        override val columnTypeId: Int? = null
) : FlexibleSearchField<Progress>() {
    override fun addFilter(
            state: AppState,
            builder: QueryBuilder<Progress>,
            firstArg: Boolean
    ): QueryBuilder<Progress> {
        val b = getBuilder(builder, firstArg)
        // Every field type other than VISIBLE_FIELD goes to the flexible-column search, whatever
        // the field name is.
        return if (fieldType != FieldType.VISIBLE_FIELD) {
            searchFlexible(
                    state,
                    Progress_.id,
                    Progress_.flexibleColumns,
                    b,
                    fieldType
            )
        } else when (field) {
            "eav_template_title" -> {
                // Keeps only records whose template id is among the ids looked up for the
                // "progress" kind.
                b.`in`(Progress_.eavTemplateId, getTemplatesIds(state, "progress"))
            }
            else -> {
                withEmptyValue(Progress_.id, b)
            }
        }
    }
}
