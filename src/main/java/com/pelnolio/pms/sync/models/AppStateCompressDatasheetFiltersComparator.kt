/*
 * Orders EAV columns by ascending position.
 */
package com.pelnolio.pms.sync.models

import kotlin.comparisons.compareValues

class AppStateCompressDatasheetFiltersComparator : Comparator<EavColumn> {
    override fun compare(o1: EavColumn, o2: EavColumn): Int {
                                                // If position can be null, compareValues puts
                                                // columns without a position before all others.
                                                return compareValues(o1.position, o2.position)
                                            }
}
