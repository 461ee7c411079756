package com.pelnolio.pms.sync.models.base

import java.util.UUID

interface Identifier {
    /**
     * unique identifier of the model
     */
    val uuid: String?

    /**
     * Random UUID in its standard 36-character string form.
     */
    companion object {
        /**
         * generate a new unique identifier
         */
        fun generateUUID(): String = UUID.randomUUID().toString()
    }
}
