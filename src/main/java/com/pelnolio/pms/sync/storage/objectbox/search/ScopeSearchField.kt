/*
 * Applies one scoping search criterion to an ObjectBox query over Scope records. Non-visible field
 * types are routed to searchFlexible with the Scope id and flexibleColumns properties. Visible
 * fields either filter by template ids or fall back to withEmptyValue.
 */
package com.pelnolio.pms.sync.storage.objectbox.search

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.Scope_
import io.objectbox.query.QueryBuilder

data class ScopeSearchField(
        override val field: String,
        override val value: String,
        override val fieldType: FieldType = FieldType.VISIBLE_FIELD,
        override val columnTypeId: Int? = null) : FlexibleSearchField<Scope>() {

    override fun addFilter(state: AppState, builder: QueryBuilder<Scope>, firstArg: Boolean): QueryBuilder<Scope> {
                return getBuilder(builder, firstArg).let { b ->
                    if (fieldType != FieldType.VISIBLE_FIELD) {
                        searchFlexible(
                            state,
                            Scope_.id,
                            Scope_.flexibleColumns,
                            b,
                            fieldType
                        )
                    } else {
                        // Only the template title field is matched through template membership,
                        // and the entered value is not used in this branch: eavTemplateId must be
                        // one of the ids that getTemplatesIds returns for scoping.
                        if (field == "eav_template_title")
                            b.`in`(Scope_.eavTemplateId, getTemplatesIds(state, "scoping"))
                        else
                            withEmptyValue(Scope_.id, b)
                    }
                }
    }
}
