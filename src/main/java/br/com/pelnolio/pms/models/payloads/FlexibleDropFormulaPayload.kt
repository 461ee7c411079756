/*
 * Implements DropFormulaPayload for a FlexibleEditable, adding separate variable and result
 * EavColumn fields.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.Formula
import com.pelnolio.pms.sync.models.base.FlexibleEditable

/**
 * All constructor vars feed equals and hashCode, so reassigning them changes both.
 */
data class FlexibleDropFormulaPayload(
    var flexible: FlexibleEditable,
    val variableColumn: EavColumn,
    val resultColumn: EavColumn,
    override var formula: Formula,
    override var variables: Map<String, String>
) : DropFormulaPayload
