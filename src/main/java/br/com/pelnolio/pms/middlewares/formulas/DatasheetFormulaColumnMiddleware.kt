/*
 * Supplies the datasheets collection name and the eav_template_datasheet variable prefix for
 * formula recalculation of Datasheet models.
 */
package br.com.pelnolio.pms.middlewares.formulas

import br.com.pelnolio.pms.utils.math.BaseEquationHelper
import com.pelnolio.pms.sync.models.Datasheet

class DatasheetFormulaColumnMiddleware(equationHelper: BaseEquationHelper) :
    FlexibleFormulaMiddleware<Datasheet>(equationHelper) {

    override val syncContentType: String get() {
        return "datasheets"
    }

    override val prefixEavColumn: String get() {
        return "eav_template_datasheet"
    }
}
