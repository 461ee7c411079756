/*
 * Orders EAV sections by ascending position.
 */
package com.pelnolio.pms.sync.models

import kotlin.comparisons.compareValues

class AppStateSectionsWithColumnsComparator : Comparator<EavSection> {
    override fun compare(a: EavSection, b: EavSection): Int {
        // Equal positions return zero.
        return compareValues(a.position, b.position)
    }
}
