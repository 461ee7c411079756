/*
 * Sorts EAV columns in ascending position order.
 */
package com.pelnolio.pms.sync.models

import kotlin.comparisons.compareValues

class AppStateConcatAndMapColumnsComparator : Comparator<EavColumn> {
    override fun compare(a: EavColumn, b: EavColumn): Int {
                        // Equal positions return 0, so a stable sort keeps their input order.
                        return compareValues(a.position, b.position)
                    }
}
