/*
 * Orders subprojects by a comparator supplied at construction, falling back to description when
 * that comparator reports a tie.
 */
package com.pelnolio.pms.sync.models

import kotlin.comparisons.compareValues

class AppStateGetAllSubprojectsThenByComparator(private val thenBy: Comparator<Subproject>) : Comparator<Subproject> {
    override fun compare(a: Subproject, b: Subproject): Int {
                    // The supplied comparator decides first; for example, when it returns 0,
                    // description "A" sorts before "B".
                    val previousCompare = thenBy.compare(a, b)
                    return if (previousCompare != 0) previousCompare
                    else compareValues(a.description, b.description)
                }
}
