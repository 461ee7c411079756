package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.commons.utils.iterate
import io.objectbox.Property
import io.objectbox.query.QueryBuilder
import java.util.Date

fun <T> QueryBuilder<T>.greaterOrEqual(property: Property<T>, date: Date): QueryBuilder<T>? {
    // Built as greater OR equal; safe calls pass a null result through.
    return this.greater(property, date)?.or()?.equal(property, date)
}

fun <T> QueryBuilder<T>.lessOrEqual(property: Property<T>, date: Date): QueryBuilder<T>? {
    return this.less(property, date)?.or()?.equal(property, date)
}

// Matches a JSON key/value pair whether the value is stored quoted or unquoted.
fun <T> QueryBuilder<T>.containsOr(
    property: Property<T>,
    column: String,
    value: Any,
): QueryBuilder<T> {
    // Each pattern ends at the value's closing delimiter, so value 12 does not match "col":123 or "col":"123".
    return this.contains(property, "\"$column\":\"${value}\"")
        .or()
        .contains(property, "\"$column\":${value},")
        .or()
        .contains(property, "\"$column\":${value}}")
}

fun <T> QueryBuilder<T>.containsMany(
    property: Property<T>,
    column: String,
    values: List<Any>,
): QueryBuilder<T> {
    var q = this
    values.iterate(
        {
            q = q.containsOr(
                property,
                column,
                it
            )
        },
        {
            // Joins the per-value conditions with or(), so any one value matching is enough.
            q = q.or()
        }
    )
    return q
}
