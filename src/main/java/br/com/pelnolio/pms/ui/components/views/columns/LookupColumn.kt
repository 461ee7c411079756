/*
 * Fills the drop-down with the lookup values kept in the app state under this column's id, sorted
 * by text; a missing or non-LookupFieldsValue entry adds nothing.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.LookupFieldsValue

class LookupColumn(context: Context) : DropColumn(context) {

    fun init(state: AppState, eavColumn: EavColumn) {
        val values = state.lookupFieldsValue[eavColumn.id] as? LookupFieldsValue
        values?.values?.let {
            dropItems(it.sortedBy { item ->
                item.text
            })
        }
    }
}
