package com.pelnolio.pms.sync.models.base

import com.fasterxml.jackson.annotation.JsonIgnore
import java.util.Date

/**
 * Sync flag rules. An entry is added when it is created locally, dirty and no longer new. It is
 * updated when it has a non-negative id and is dirty. It is copied when it is created, dirty and
 * copied. Drafts are never syncable, even if discarded or pending destroy. baseCopy returns this
 * by default. Its _id defaults to the id argument widened, so id -3 gives _id -3L.
 */
interface UpdatableModel : Model, Identifier {
    /**
     * local identifier of the model
     */
    @get:JsonIgnore
    var _id: Long

    /**
     * whether the model is a draft
     */
    @get:JsonIgnore
    val draft: Boolean

    /**
     * flag if the current model is a copy
     */
    @get:JsonIgnore
    val copied: Boolean

    /**
     * returns a bare bones copy of the model, with all flagging applied.
     *
     * @param uuid uuid of copied model
     * @param copied set to true if creating a new copy with another uuid
     */
    fun baseCopy(
        id: Int = this.id,
        _id: Long = id.toLong(),
        uuid: String? = this.uuid,
        isNew: Boolean = this.new,
        dirty: Boolean = this.dirty,
        draft: Boolean = this.draft,
        discard: Boolean = this.discard,
        pendingDestroy: Boolean = this.pendingDestroy,
        syncError: Boolean = this.syncError,
        copied: Boolean = this.copied,
        createdAt: Date? = this.createdAt,
        updatedAt: Date? = this.updatedAt
    ): Model = this

    /**
     * whether the model may be written
     */
    @JsonIgnore
    fun isWritable(): Boolean = true

    /**
     * whether the model may be duplicated
     */
    @JsonIgnore
    fun isDuplicatable(): Boolean = true

    /**
     * whether the model needs to be added
     */
    @JsonIgnore
    fun canAdd(): Boolean = isCreated() && dirty && !new

    /**
     * whether the model needs to be updated
     */
    @JsonIgnore
    fun canUpdate(): Boolean = !isCreated() && dirty

    /**
     * whether the model needs to be copied
     */
    @JsonIgnore
    fun canCopy(): Boolean = isCreated() && dirty && copied

    /**
     * whether should be considered when syncing
     */
    @JsonIgnore
    fun isSyncable(): Boolean = (discard || pendingDestroy || dirty) && !draft
}
