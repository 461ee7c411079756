/*
 * Sorts EAV columns by their parameter name, in ascending natural order.
 */
package com.pelnolio.pms.sync.models

import kotlin.comparisons.compareValues

class AppStateGetPreviewOnMobileColumnsComparator : Comparator<EavColumn> {
    override fun compare(a: EavColumn, b: EavColumn): Int {
                                                            // String names compare lexicographically and are
                                                            // case-sensitive, so "B" sorts before "a".
                                                            return compareValues(a.paramName, b.paramName)
                                                        }
}
