/*
 * Adapts the generic template picker to inspections. It supplies the collection key, template type
 * and display name, creates a new Inspect from the chosen template and moves on to the edit
 * screen.
 */
package br.com.pelnolio.pms.ui.activities.inspections

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.SelectTemplateActivity

import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.Inspect

class InspectionSelectTemplateActivity : SelectTemplateActivity<Inspect>() {
    override fun name(): String {
        return "inspections"
    }

    override fun templateType(): String {
        return "inspection"
    }

    override fun flexibleName(): String {
        return getString(R.string.inspection)
    }

    override fun goToEditScreen(id: Int) {
        InspectionEditActivity.open(this, id)
        // Finishing here keeps the picker out of the back stack, so back from the editor does not
        // return to template selection.
        finish()
    }

    override fun create(eavTemplate: EavTemplate, requestId: Int?) {
        // The new Inspect is built from the global redukt state read at call time, with the
        // optional request id passed through.
        ActionCreator.instance.create(Inspect.new(DpmsApplication.redukt.state, eavTemplate, requestId))
    }
}
