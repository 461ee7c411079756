/*
 * Builds the list of visible fields shown for an inspect, request or scope. Each constructor hands
 * its owner-specific builder to setFields, which fills fields once. getFields and search then read
 * only that list.
 */
package br.com.pelnolio.pms.models

import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.VisibleField

import java.util.Locale

class VisibleFields {

    var fields: List<VisibleFieldWrapper> = emptyList()

    constructor(visibleFields: Collection<VisibleField>, inspect: Inspect) {
        setFields(visibleFields) {
            InspectVisibleField(it, inspect).build()
        }
    }

    constructor(visibleFields: Collection<VisibleField>, request: Request) {
        setFields(visibleFields) {
            RequestVisibleField(it, request).build()
        }
    }

    constructor(visibleFields: Collection<VisibleField>, scope: Scope) {
        setFields(visibleFields) {
            ScopeVisibleField(it, scope).build()
        }
    }

    private fun setFields(
        visibleFields: Collection<VisibleField>,
        callback: (field: VisibleField) -> VisibleFieldWrapper
    ) {
        // Only fields whose uiType is "mobile" are kept, and the callback turns each one into a
        // wrapper with a title, value and position.
        fields = visibleFields.filter { it.uiType == "mobile" }.map { callback(it) }
    }

    fun getFields(): Map<String, String> {
        // Entries keep position order, and when two fields share a title, the later field's value
        // replaces the earlier one.
        return fields.sortedBy { it.position }.associateBy({ it.title }, { it.value })
    }

    // Case-insensitive match against any field value
    fun search(query: String): Boolean {
        fields.forEach {
            if (it.value.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault())))
                return true
        }
        return false
    }
}
