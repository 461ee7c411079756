/*
 * Pairs a formula with input variables and an untyped result, and builds the variable map the
 * formula fields need.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Formula
import com.pelnolio.pms.sync.models.base.FlexibleEditable

data class FormulaPayload(
        var formula: Formula,
        var variables: Map<String, String>,
        var result: Any?
)
{
    // Copies the variables and adds each formula field's computed value under its description
    fun getRightVariables(state: AppState, flexible: FlexibleEditable) : Map<String, String>{

        val toReturn = variables.toMutableMap()

        // Fields run in list order on the growing copy, so later fields can read earlier results;
        // a matching description overwrites an input.
        formula.formulaFields.forEach { e ->
            toReturn[e.description] = e.getValue(state, flexible, toReturn).toString()
        }

        return toReturn
    }

}
