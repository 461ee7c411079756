/*
 * Orders EAV templates by ascending position.
 */
package com.pelnolio.pms.sync.models

import kotlin.comparisons.compareValues

class AppStateFindEavTemplatesComparator : Comparator<EavTemplate> {
    override fun compare(a: EavTemplate, b: EavTemplate): Int {
        // Equal positions return zero.
        return compareValues(a.position, b.position)
    }
}
