/*
 * Turns one search criterion into an ObjectBox condition on ProgressService records. addFilter
 * prepares the builder with getBuilder, sends non-visible field types to searchFlexible over the
 * flexibleColumns property, and otherwise dispatches on the field name.
 */
package com.pelnolio.pms.sync.storage.objectbox.search

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressService_
import io.objectbox.query.QueryBuilder

data class ProgressServiceSearchField(
        override val field: String,
        override val value: String,
        override val fieldType: FieldType = FieldType.VISIBLE_FIELD,
        override val columnTypeId: Int? = null
) : FlexibleSearchField<ProgressService>() {
    override fun addFilter(
            state: AppState,
            builder: QueryBuilder<ProgressService>,
            firstArg: Boolean
    ): QueryBuilder<ProgressService> {
        val b = getBuilder(builder, firstArg)
        return if (fieldType != FieldType.VISIBLE_FIELD) {
            searchFlexible(
                    state,
                    ProgressService_.id,
                    ProgressService_.flexibleColumns,
                    b,
                    fieldType
            )
        } else when (field) {
            "eav_template_title" -> {
                // Template ids are looked up with the "progress_service" key, not the "progress"
                // key used for Progress records, so the two entity kinds filter against separate
                // template lists.
                b.`in`(ProgressService_.eavTemplateId, getTemplatesIds(state, "progress_service"))
            }
            else -> {
                // Visible field names without their own case, unknown ones included, fall through
                // to withEmptyValue on the id property.
                withEmptyValue(ProgressService_.id, b)
            }
        }
    }
}
