/*
 * Returns the newest progress history for one progress id that is neither a draft nor pending
 * destruction, or null when none qualifies.
 */
package com.pelnolio.pms.sync.models.helpers

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressHistory

object ProgressHistoryHelper {
    fun getLastHistory(state: AppState, progressId: Int): ProgressHistory? =
        state.progressHistories.values.filter { it.draft.not() && it.progressId == progressId && it.pendingDestroy.not() }
            .sortedByDescending { it.date }.firstOrNull()
}
