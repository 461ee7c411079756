package com.pelnolio.pms.sync.models.base

/**
 * touch() returns T, so implementations can return their own type.
 */
interface TouchableModel<T> : Model {
    /**
     * touch the current model
     */
    fun touch(): T
}
