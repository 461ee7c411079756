/*
 * Orders histories by accumulated progress, highest first, by passing right before left to
 * compareValues.
 */
package com.pelnolio.pms.sync.models

import kotlin.comparisons.compareValues

class ProgressHistoryAccumulatedDescending : Comparator<ProgressHistory> {
    override fun compare(left: ProgressHistory, right: ProgressHistory): Int {
        return compareValues(right.accumulatedProgress, left.accumulatedProgress)
    }
}
