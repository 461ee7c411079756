package com.pelnolio.pms.sync.models.base

import com.fasterxml.jackson.annotation.JsonIgnore
import com.pelnolio.pms.sync.models.AppState
import java.util.Date

/**
 * Base of all synced models. A negative id marks an entry created locally, for example id -5 makes
 * isCreated() true. Both create overloads return this same instance by default, so a type that
 * needs a real empty entry overrides both.
 */
interface Model {
    /**
     * identifier of the model
     */
    val id: Int

    /**
     * whether or not the current model is active
     */
    val active: Boolean

    /**
     * when model was created
     */
    val createdAt: Date?

    /**
     * when model was last updated
     */
    val updatedAt: Date?

    /**
     * whether the model is new
     */
    val new: Boolean

    /**
     * whether current model is currently dirty
     */
    val dirty: Boolean

    /**
     * whether a sync error is flagged on the model
     */
    val syncError: Boolean

    /**
     * whether the model is flagged to be discarded
     */
    val discard: Boolean

    /**
     * whether the model is flagged to be destroyed
     */
    val pendingDestroy: Boolean

    /**
     * whether the current model was created locally, i.e. has a negative id
     */
    @JsonIgnore
    fun isCreated() = id < 0

    /**
     * should sync error get set on model and its children when it occurs
     */
    @JsonIgnore
    fun syncErrorOnChildren(): Boolean = false

    /**
     * create an empty new entry of the same model type
     */
    fun create(): Model = this

    /**
     * create an empty new entry of the same model type
     * using the given AppState
     */
    fun create(state: AppState): Model = this
}
