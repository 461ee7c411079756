package com.pelnolio.pms.sync.storage.objectbox.utils

import com.pelnolio.pms.sync.models.LookupFieldsValue
import com.pelnolio.pms.sync.models.base.Model

/**
 * Keys loaded entries by id. The map keeps the order of the list, so query order survives.
 */
object MapUtils {

    fun <T> toMap(list: List<T>): MutableMap<Int, T> {
        val map = LinkedHashMap<Int, T>()
        list.forEach { item ->
            // Lookup values are kept per column (state.lookupFieldsValue[eavColumn.id]), so they
            // are keyed by eavColumnId although they are models too. Items without an id are left
            // out, and a later entry with the same key replaces the earlier one.
            when (item) {
                is LookupFieldsValue -> map[item.eavColumnId] = item
                is Model -> map[item.id] = item
            }
        }
        return map
    }
}
