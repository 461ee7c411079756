/*
 * Turns on formula recalculation for inspection records by supplying the record type name and
 * column prefix.
 */
package br.com.pelnolio.pms.middlewares.formulas

import br.com.pelnolio.pms.utils.math.BaseEquationHelper
import com.pelnolio.pms.sync.models.Inspect

class InspectFormulaColumnMiddleware(
        equationHelper: BaseEquationHelper
) : FlexibleFormulaMiddleware<Inspect>(equationHelper) {
    override val syncContentType = "inspections"
    override val prefixEavColumn = "eav_template_inspection"
}
