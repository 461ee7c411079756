/*
 * Orders datasheets by id from highest to lowest.
 */
package com.pelnolio.pms.sync.models

import kotlin.comparisons.compareValues

class AppStateGetDatasheetItemsComparator: Comparator<Datasheet> {
    override fun compare(o1: Datasheet, o2: Datasheet): Int {
                                // Descending order by id
                                return compareValues(o2.id, o1.id)
                        }
}
