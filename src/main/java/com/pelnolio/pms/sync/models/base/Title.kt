package com.pelnolio.pms.sync.models.base

/**
 * Title is declared non-null, so implementations cannot return null.
 */
interface Title {
    /**
     * Return title of the model
     */
    val title: String
}
