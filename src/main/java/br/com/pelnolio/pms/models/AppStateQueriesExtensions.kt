/*
 * Filters the state's columns by section id, populates each together with the state, and drops any
 * null results.
 */
package br.com.pelnolio.pms.models

import br.com.pelnolio.pms.models.populator.EavColumnPopulator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn

@JsonIgnore
fun AppState.findColumnsWithSectionId(sectionId: Int?): List<EavColumn> =
    eavColumns.values.filter {
        // A null sectionId matches only columns whose section id is also null.
        it.eavSectionId == sectionId
    }.mapNotNull {
        EavColumnPopulator.populate(this, it)
    }
