/*
 * Maps a search criterion onto an ObjectBox condition for Request records. addFilter prepares the
 * builder through getBuilder, sends non-visible field types to searchFlexible, and otherwise
 * switches on the field name. Date fields go to searchByDate with the project taken from state,
 * responsible-id fields are matched against getResponsibleIds, and free-text fields use a
 * substring match on value. Names with no case fall to withEmptyValue.
 */
package com.pelnolio.pms.sync.storage.objectbox.search

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Request_
import io.objectbox.query.QueryBuilder

data class RequestSearchField(
        override val field: String,
        override val value: String,
        override val fieldType: FieldType = FieldType.VISIBLE_FIELD,
        override val columnTypeId: Int? = null
) : FlexibleSearchField<Request>() {
    override fun addFilter(
            state: AppState,
            builder: QueryBuilder<Request>,
            firstArg: Boolean
    ): QueryBuilder<Request> {
        val b = getBuilder(builder, firstArg)
        // Only VISIBLE_FIELD criteria reach the name switch below, so a flexible criterion named
        // like a built-in column still searches the flexible columns.
        return if (fieldType != FieldType.VISIBLE_FIELD) {
            searchFlexible(
                    state,
                    Request_.id,
                    Request_.flexibleColumns,
                    b,
                    fieldType
            )
        } else when (field) {
            "request_date" -> {
                // Every date field uses this same call shape and differs only in which date
                // property is filtered. The project from state is passed along with the id
                // property.
                searchByDate(
                        state.project,
                        Request_.id,
                        Request_.requestDate,
                        b
                )
            }
            "request_responsible_id" -> {
                // The request, scope and progress responsible fields all filter against the same
                // getResponsibleIds(state) result, each applied to its own column.
                b.`in`(Request_.requestResponsibleId, getResponsibleIds(state))
            }
            "area" -> {
                // Text fields ignore state and keep records whose column contains value as a
                // substring.
                b.contains(Request_.area, value)
            }
            "subarea" -> {
                b.contains(Request_.subarea, value)
            }
            "discipline" -> {
                b.contains(Request_.disciplineName, value)
            }
            "service_desired_date" -> {
                searchByDate(
                        state.project,
                        Request_.id,
                        Request_.serviceDesiredDate,
                        b
                )
            }
            "request_start_date" -> {
                searchByDate(
                        state.project,
                        Request_.id,
                        Request_.requestStartDate,
                        b
                )
            }
            "request_end_date" -> {
                searchByDate(
                        state.project,
                        Request_.id,
                        Request_.requestEndDate,
                        b
                )
            }
            "reason" -> {
                b.contains(Request_.reason, value)
            }
            "information" -> {
                b.contains(Request_.information, value)
            }
            "scope_responsible_id" -> {
                // The scope responsible field is matched like the request responsible field, but
                // on scopeResponsibleId.
                b.`in`(Request_.scopeResponsibleId, getResponsibleIds(state))
            }
            "scope_start_date" -> {
                searchByDate(
                        state.project,
                        Request_.id,
                        Request_.scopeStartDate,
                        b
                )
            }
            "scope_end_date" -> {
                searchByDate(
                        state.project,
                        Request_.id,
                        Request_.scopeEndDate,
                        b
                )
            }
            "progress_responsible_id" -> {
                b.`in`(Request_.progressResponsibleId, getResponsibleIds(state))
            }
            "progress_start_date" -> {
                searchByDate(
                        state.project,
                        Request_.id,
                        Request_.progressStartDate,
                        b
                )
            }
            "progress_end_date" -> {
                searchByDate(
                        state.project,
                        Request_.id,
                        Request_.progressEndDate,
                        b
                )
            }
            "comments" -> {
                // Comments is the last text field. Any name not listed above, including a
                // misspelled one, lands on withEmptyValue.
                b.contains(Request_.comments, value)
            }
            else -> withEmptyValue(Request_.id, b)
        }
    }
}
