/*
 * Lets the user pick a template for a new progress. create builds a Progress from the template and
 * the current state and dispatches it. goToEditScreen then opens the edit screen for the resulting
 * id.
 */
package br.com.pelnolio.pms.ui.activities.progresses

import android.content.Context
import android.content.Intent
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.SelectTemplateActivity
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.Progress

class ProgressSelectTemplateActivity: SelectTemplateActivity<Progress>() {
    companion object {
        fun open(context: Context, requestId: Int? = null) {
            val intent = Intent(context, ProgressSelectTemplateActivity::class.java)
            if (requestId != null) {
                // Left out when null, so the extra is absent rather than holding a placeholder.
                intent.putExtra("request_id", requestId)
            }
            context.startActivity(intent)
        }
    }

    override fun name(): String {
        return "progresses"
    }

    override fun templateType(): String {
        return "progress"
    }

    override fun flexibleName(): String {
        return getString(R.string.performance)
    }

    override fun goToEditScreen(id: Int) {
        // Passing this class's simple name marks the record as newly created in
        // ProgressEditActivity; finishing keeps this picker off the back stack.
        ProgressEditActivity.open(this, id, ProgressSelectTemplateActivity::class.java.simpleName)
        finish()
    }

    override fun create(eavTemplate: EavTemplate, requestId: Int?) {
        // A missing request id becomes 0.
        ActionCreator.instance.create(Progress.new(DpmsApplication.redukt.state, eavTemplate, requestId ?: 0))
    }
}
