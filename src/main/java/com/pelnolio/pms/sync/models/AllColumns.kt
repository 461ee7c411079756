/*
 * A search parameter whose name is its title, or empty when the title is null.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonIgnore
import com.pelnolio.pms.sync.models.base.SearchParam

data class AllColumns(val title: String? = null, val tableName: String = "") : SearchParam {

    /**
     * Hidden from JSON so the derived name is not written next to title.
     */
    @get:JsonIgnore
    override val paramName: String
        get() = title ?: ""

}
