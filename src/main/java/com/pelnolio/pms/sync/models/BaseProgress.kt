package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonIgnore
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import org.threeten.bp.LocalDate

interface BaseProgress: FlexibleEditable {

    val quantity: Double?

    val historyName: String?

    val workingHours: Double?

    val crews: Int

    val crewSize: Int

    @JsonIgnore
    fun unit(state: AppState): String = ""

    fun actualProgress(state: AppState): Double {
        return lastHistory(state)?.accumulatedProgress ?: 0.0
    }

    @JsonIgnore
    fun actualQuantity(state: AppState): Double {
        return lastHistory(state)?.accumulatedQuantity ?: 0.0
    }

    @JsonIgnore
    fun canEdit(state: AppState): Boolean

    @JsonIgnore
    fun canDelete(state: AppState): Boolean

    @JsonIgnore
    fun canDuplicate(state: AppState): Boolean

    @JsonIgnore
    fun canCancel(state: AppState): Boolean

    /* Histories */

    val histories: List<History>?

    @JsonIgnore
    fun histories(state: AppState): List<History>? {
        // Drafts and entries pending deletion never count as history; without a history name the
        // result is null.
        return state.histories(historyName ?: return null)?.filter {
            it.parentId == id && !it.draft && !it.pendingDestroy
        }
    }

    @JsonIgnore
    fun canEditHistories(state: AppState): Boolean

    @JsonIgnore
    fun canShowHistories(state: AppState): Boolean

    @JsonIgnore
    fun isCanceled(state: AppState): Boolean

    @JsonIgnore
    fun getDraftHistory(state: AppState): History? {
        return state.histories(historyName ?: return null)?.findLast { history ->
            history.parentId == id && history.draft
        }
    }

    @JsonIgnore
    fun lastHistoryDate(state: AppState): LocalDate? {
        return lastHistory(state)?.date
    }

    fun lastHistory(state: AppState): History? {
        // On equal dates the first matching entry in list order wins.
        return histories(state)?.maxByOrNull { it.date }
    }

    @JsonIgnore
    fun isDone(state: AppState): Boolean

    /**
     * @return the accumulated progress prior to the last history, or the actual progress
     * when it equals the daily progress of the last history.
     */
    @JsonIgnore
    fun penultimateProgress(state: AppState): Double {
        val actual = actualProgress(state)
        val last = lastHistory(state)
        val dailyProgress = last?.dailyProgress ?: 0.0
        // When the last history holds all of the progress, the actual value is returned instead of
        // 0; otherwise the last daily share is removed, e.g. 0.7 actual minus 0.3 daily gives 0.4.
        return if (actual == dailyProgress) actual else actual - dailyProgress
    }

    /**
     * @return the accumulated quantity prior to the last history, or the actual quantity
     * when it equals the daily quantity of the last history.
     */
    @JsonIgnore
    fun penultimateQuantity(state: AppState): Double {
        val actual = actualQuantity(state)
        val last = lastHistory(state)
        val dailyQuantity = last?.dailyQuantity ?: 0.0
        return if (actual == dailyQuantity) actual else actual - dailyQuantity
    }

    /**
     * Based on the provided histories, tries to calculate what will be the dailyQuantity for the current historyDraft
     */
    fun getHistoryDailyQuantity(state: AppState, history: History, isNew: Boolean): Double? {
        val newAccumulatedQuantity = recalculateAccumulatedQuantity(state, history.accumulatedProgress, history.dailyQuantity, isNew)
        return if (isNew) {
            newAccumulatedQuantity - actualQuantity(state)
        } else {
            val sourceHistory = histories(state)?.associateBy { it.id }?.get(history.id)
            // An edit shifts the stored daily quantity by the change in accumulated quantity:
            // stored 50 with daily 10, edited to 60, gives 20. A history not found here gives 0.0.
            val diff = history.accumulatedQuantity?.minus(sourceHistory?.accumulatedQuantity ?: 0.0) ?: 0.0
            sourceHistory?.dailyQuantity?.plus(diff) ?: 0.0
        }
    }

    @JsonIgnore
    fun calculateMinPercentageForInputValidation(state: AppState): Double {
        // Falls back to a ratio of quantities, e.g. 30 of 120 gives 0.25; a null or zero quantity
        // yields NaN or infinity, which becomes 0.0.
        return lastHistory(state)?.accumulatedProgress ?: ((lastHistory(state)?.accumulatedQuantity ?: 0.0) / (quantity ?: 0.0)).takeIf {
            !(it.isNaN() || it.isInfinite())
        } ?: 0.0
    }

    @JsonIgnore
    fun recalculateAccumulatedQuantity(state: AppState, accumulatedProgress: Double?, dailyQuantity: Double?, isNewHistory: Boolean = true): Double {
        return if (accumulatedProgress == null) {
            // An edit starts from the total before the last history so the edited entry is not
            // counted twice.
            val quantity = (if (isNewHistory) {
                lastHistory(state)?.accumulatedQuantity ?: 0.0
            } else {
                penultimateQuantity(state)
            })
            dailyQuantity?.let {
                quantity + it
            } ?: 0.0
        } else {
            // Progress is a fraction of the total, e.g. 0.5 of 200 gives 100.
            accumulatedProgress * (quantity ?: 0.0)
        }
    }

    /**
     * Returns a copy of [history] with dailyQuantity recalculated when missing, and with
     * dailyProgress and hours derived from it.
     *
     * @param history is the history subject to change.
     * @param isNew is true if it is a new history, false otherwise.
     * @param state - full state
     * @return a new History, copy of [history], potentially with changes in dailyQuantity and/or hours.
     */
    @JsonIgnore
    fun calculateHistory(state: AppState, history: History, isNew: Boolean): History {
        //In case dailyQuantity == null, try to recalculate it
        val dailyQuantity = if (history.dailyQuantity == null) {
            getHistoryDailyQuantity(state, history, isNew)
        } else {
            history.dailyQuantity
        }
        val progress = if (quantity != null) {
            // The interface property cannot be smart cast, hence the non-null assertion.
            dailyQuantity?.div(quantity!!) ?: 0.0
        } else {
            0.0
        }
        // For example, 2 crews of 3 working 8 hours gives 48.
        val hours = history.crewSize * history.crews * history.workingHours
        return history.baseHistoryCopy(
            dailyProgress = progress,
            dailyQuantity = dailyQuantity,
            dailyHours = hours,
            draft = false
        )
    }

    @get:JsonIgnore
    val isExtra: Boolean
}
