/*
 * Finds the companion columns of an EAV column, named by adding a suffix to its description within
 * one template, and checks whether a section shows any column.
 */
package com.pelnolio.pms.sync.extensions

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavSection

/**
 * For a column described "price", this matches "price_variables" in the same template; the first
 * match wins.
 */
fun AppState.siblingColumnVariables(column: EavColumn, eavTemplateId: Int): EavColumn? =
    eavColumns.values.firstOrNull { it.description == "${column.description}_variables" && it.eavTemplateId == eavTemplateId }

fun AppState.siblingColumnId(column: EavColumn, eavTemplateId: Int): EavColumn? =
    eavColumns.values.firstOrNull { it.description == "${column.description}_id" && it.eavTemplateId == eavTemplateId }

/**
 * A null columns map counts as having no visible column.
 */
fun EavSection.hasVisibleColumn() = columns?.values?.any { it.isVisible } == true
