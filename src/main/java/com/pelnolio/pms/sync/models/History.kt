/*
 * Declares a dated progress entry mapped to JSON, with daily and accumulated progress, quantity
 * and hours, crew figures, a comment and formula variables. Implementations tie each entry to a
 * parent progress record through parentId, decide editability from app state and supply touch. The
 * copy method defaults every argument to the current value, so callers pass only the fields they
 * change, including the draft and dirty flags inherited from the base model.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.UpdatableModel
import org.threeten.bp.LocalDate

interface History : UpdatableModel {
    @get:JsonProperty("date") val date: LocalDate
    @get:JsonProperty("daily_progress") val dailyProgress: Double?
    @get:JsonProperty("accumulated_progress") val accumulatedProgress: Double?
    @get:JsonProperty("daily_quantity") val dailyQuantity: Double?
    @get:JsonProperty("accumulated_quantity") val accumulatedQuantity: Double?
    @get:JsonProperty("daily_hours") val dailyHours: Double?
    @get:JsonProperty("comment") val comment: String?
    @get:JsonProperty("crew_size") val crewSize: Int
    @get:JsonProperty("crews") val crews: Int
    @get:JsonProperty("working_hours") val workingHours: Double
    /**
     * Variables used with the formula named by dropFormulaId; both may be null when no formula
     * applies.
     */
    @get:JsonProperty("drop_formula_variables") val dropFormulaVariables: Map<String, Any?>?
    @get:JsonProperty("drop_formula_id") val dropFormulaId: Int?
    @get:JsonProperty("accumulated_hours") val accumulatedHours: Double?

    val parentId: Int

    fun isEditable(state: AppState): Boolean

    @JsonIgnore fun touch(): History

    /**
     * Resolves the parent through app state, while the parent property below takes no state.
     */
    @JsonIgnore fun getParent(state: AppState): BaseProgress?

    fun baseHistoryCopy(
            date: LocalDate = this.date,
            dailyProgress: Double? = this.dailyProgress,
            accumulatedProgress: Double? = this.accumulatedProgress,
            dailyQuantity: Double? = this.dailyQuantity,
            accumulatedQuantity: Double? = this.accumulatedQuantity,
            dailyHours: Double? = this.dailyHours,
            comment: String? = this.comment,
            crewSize: Int = this.crewSize,
            crews: Int = this.crews,
            workingHours: Double = this.workingHours,
            draft: Boolean = this.draft,
            dirty: Boolean = this.dirty,
            dropFormulaVariables: Map<String, Any?>? = this.dropFormulaVariables,
            dropFormulaId: Int? = this.dropFormulaId
    ): History

    val parent: BaseProgress?
}
