/*
 * Describes one service's formula setup as a sync record. For each computed value (the four
 * prices, norm, team-target and budget-target hours, quantity, crews, crew size and working hours)
 * it holds an optional formula id and a visibility flag, plus timestamps and the sync-state flags
 * that Model requires. Jackson maps the snake_case JSON names through the getter annotations. The
 * lifecycle and check methods forward to Model's own implementations.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * Formula ids default to null and visibility flags to true, so a record built from just an id has
 * every value shown and no formula assigned. The sync flags default to false. Timestamps are read
 * and written as strings in the given pattern, where the trailing Z is a quoted literal rather
 * than a parsed zone. _id takes id.toLong() only when the constructor uses its default. For
 * example, copy(id = 5) on a record with id 3 keeps _id at 3, because copy passes the existing _id
 * along.
 */
data class FormulaService constructor(
    override val id: Int = 0,

    @get:JsonProperty("eav_template_id")
    val eavTemplateId: Int? = null,

    @get:JsonProperty("application_price_formula_id")
    val applicationPriceFormulaId: Int? = null,

    @get:JsonProperty("materials_price_formula_id")
    val materialsPriceFormulaId: Int? = null,

    @get:JsonProperty("equipment_price_formula_id")
    val equipmentPriceFormulaId: Int? = null,

    @get:JsonProperty("other_price_formula_id")
    val otherPriceFormulaId: Int? = null,

    @get:JsonProperty("norm_hours_formula_id")
    val normHoursFormulaId: Int? = null,

    @get:JsonProperty("team_target_hours_formula_id")
    val teamTargetHoursFormulaId: Int? = null,

    @get:JsonProperty("budget_target_hours_formula_id")
    val budgetTargetHoursFormulaId: Int? = null,

    @get:JsonProperty("quantity_formula_id")
    val quantityFormulaId: Int? = null,

    @get:JsonProperty("crews_formula_id")
    val crewsFormulaId: Int? = null,

    @get:JsonProperty("crew_size_formula_id")
    val crewSizeFormulaId: Int? = null,

    @get:JsonProperty("working_hours_formula_id")
    val workingHoursFormulaId: Int? = null,

    @get:JsonProperty("application_price_visible")
    val applicationPriceVisible: Boolean = true,

    @get:JsonProperty("materials_price_visible")
    val materialsPriceVisible: Boolean = true,

    @get:JsonProperty("equipment_price_visible")
    val equipmentPriceVisible: Boolean = true,

    @get:JsonProperty("other_price_visible")
    val otherPriceVisible: Boolean = true,

    @get:JsonProperty("norm_hours_visible")
    val normHoursVisible: Boolean = true,

    @get:JsonProperty("team_target_hours_visible")
    val teamTargetHoursVisible: Boolean = true,

    @get:JsonProperty("budget_target_hours_visible")
    val budgetTargetHoursVisible: Boolean = true,

    @get:JsonProperty("quantity_visible")
    val quantityVisible: Boolean = true,

    @get:JsonProperty("crews_visible")
    val crewsVisible: Boolean = true,

    @get:JsonProperty("crew_size_visible")
    val crewSizeVisible: Boolean = true,

    @get:JsonProperty("working_hours_visible")
    val workingHoursVisible: Boolean = true,

    @get:JsonProperty("updated_at")
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    override val updatedAt: Date? = null,

    @get:JsonProperty("created_at")
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    override val createdAt: Date? = null,

    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,

    @get:JsonProperty("pending_destroy")
    override val pendingDestroy: Boolean = false,

    @get:JsonProperty("sync_error")
    override val syncError: Boolean = false,

    override val discard: Boolean = false,

    var _id: Long = id.toLong()
) : Model {

    // Forwards to Model's default create, so behaviour matches any Model that does not override
    // it.
    override fun create(): Model {
        return super.create()
    }

    // Passes the AppState unchanged to Model's version.
    override fun create(state: AppState): Model {
        return super.create(state)
    }

    // @JsonIgnore keeps Jackson from treating isCreated as a getter and writing a "created"
    // property into serialized records.
    @JsonIgnore
    override fun isCreated(): Boolean {
        return super.isCreated()
    }

    // Forwards to Model's check for sync errors on children, and the annotation keeps it out of
    // Jackson's output.
    @JsonIgnore
    override fun syncErrorOnChildren(): Boolean {
        return super.syncErrorOnChildren()
    }
}
