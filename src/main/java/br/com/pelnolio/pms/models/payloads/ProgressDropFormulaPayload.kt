/*
 * Implements DropFormulaPayload with a reassignable formula and variable map, and adds progress
 * and progress-service histories that default to null, so either, both or neither may be set.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.Formula
import com.pelnolio.pms.sync.models.ProgressHistory
import com.pelnolio.pms.sync.models.ProgressServiceHistory

data class ProgressDropFormulaPayload(
    val progressHistory: ProgressHistory? = null,
    val progressServiceHistory: ProgressServiceHistory? = null,
    override var formula: Formula,
    override var variables: Map<String,String>
) : DropFormulaPayload
