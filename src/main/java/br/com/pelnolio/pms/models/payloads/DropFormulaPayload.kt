/*
 * Contract for payloads whose formula and variables map stay reassignable after construction.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.Formula

interface DropFormulaPayload {
    var formula: Formula
    var variables: Map<String, String>
}
