package com.pelnolio.pms.sync.models.base

/**
 * Models usable as search parameters expose their parameter name.
 */
interface SearchParam {
    /**
     * name of the search param of the model
     */
    val paramName: String
}
