/*
 * Returns the newest history for one progress service id, skipping drafts and pendingDestroy
 * entries; null if none remain, and equal dates keep map iteration order.
 */
package com.pelnolio.pms.sync.models.helpers

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressServiceHistory

object ProgressServiceHistoryHelper {
    fun getLastHistory(state: AppState, progressServiceId: Int): ProgressServiceHistory? =
        state.progressServiceHistories.values.filter { it.draft.not() && it.progressServiceId == progressServiceId && it.pendingDestroy.not() }
            .sortedByDescending { it.date }.firstOrNull()
}
