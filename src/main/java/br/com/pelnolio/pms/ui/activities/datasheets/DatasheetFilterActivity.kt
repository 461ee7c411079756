/*
 * Lets the user set filter values for one column of a flexible record against a datasheet
 * template. onStart reads the column tag, the record id and name, and the template id from the
 * intent that open() builds. content() then resolves the record and the template title from the
 * shared state and renders DatasheetFilterEdit. On save, each returned entry is mapped from its
 * column key to a value shaped by its step type and sent as one updateFlexibleColumns action, and
 * then the screen closes through onBackPressed.
 */
package br.com.pelnolio.pms.ui.activities.datasheets

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.view.View
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.base.StepType
import br.com.pelnolio.pms.ui.components.steps.DatasheetFilterEdit
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.Anvil
import trikita.anvil.DSL

class DatasheetFilterActivity : ReactiveActivity() {

    internal var datasheetTemplateId = 0

    private var flexibleId = 0
    internal var columnTag = ""
    private var flexibleName = ""

    override fun onStart() {
        super.onStart()
        // A missing string extra becomes an empty string and a missing id becomes 0.
        columnTag = intent.getStringExtra(TAG) ?: ""
        flexibleId = intent.getIntExtra(FLEXIBLE_ID, 0)
        flexibleName = intent.getStringExtra(FLEXIBLE_NAME) ?: ""
        datasheetTemplateId = intent.getIntExtra(DATASHEET_TEMPLATE_ID, 0)
    }

    override fun content() {
        val state = DpmsApplication.redukt.state
        // If any of three lookups fails, content() renders nothing: the record by id and name, its
        // template id, or the title of the datasheet template.
        val flexible = state.getFlexibleByName(flexibleId, flexibleName) ?: return
        val flexibleTemplateId = flexible.eavTemplateId ?: return
        val datasheetTemplateName = (state.eavTemplates[datasheetTemplateId] as? EavTemplate)?.title ?: return

        DSL.v(DatasheetFilterEdit::class.java, {
            val edit = Anvil.currentView<View>() as DatasheetFilterEdit
            edit.render {
                edit.tag(columnTag)
                edit.flexibleTemplateId(flexibleTemplateId)
                edit.datasheetTemplateId(datasheetTemplateId)
                edit.topBarTitle(datasheetTemplateName)
            }
            edit.onSave {
                // A null result from the editor skips the update, but the screen still navigates
                // back.
                it?.apply {
                    // Entries that share a flexibleColumnKey collapse in toMap, and the last one
                    // wins.
                    ActionCreator.instance.updateFlexibleColumns(flexible, this.map {
                        it.flexibleColumnKey to flexibleValueByType(it.value, it.type)
                    }.toMap())
                }
                onBackPressed()
            }
        })
    }

    /**
     * Multiple-selection columns keep the whole list. Any other type stores only the first value,
     * so ["a","b"] becomes "a", and an empty list becomes "".
     */
    internal fun flexibleValueByType(list: List<String>, type: StepType): Any = when (type) {
        StepType.MULTIPLE_DATASHEET_FILTER_COLUMN -> list
        else -> list.firstOrNull() ?: ""
    }

    companion object {

        const val TAG = "tag"
        const val FLEXIBLE_ID = "flexible_id"
        const val FLEXIBLE_NAME = "flexible_name"
        const val DATASHEET_TEMPLATE_ID = "datasheet_template_id"

        /**
         * previousActivity supplies the scene transition. The extras use the keys that onStart
         * reads back.
         */
        fun open(context: Context, previousActivity: ReactiveActivity, tag: String, flexible: FlexibleEditable, datasheetTemplateId: Int) {
            context.startActivity(Intent(context, DatasheetFilterActivity::class.java).apply {
                putExtra(TAG, tag)
                putExtra(FLEXIBLE_ID, flexible.id)
                putExtra(FLEXIBLE_NAME, flexible.flexibleName())
                putExtra(DATASHEET_TEMPLATE_ID, datasheetTemplateId)
            }, ActivityOptions.makeSceneTransitionAnimation(previousActivity).toBundle())
        }

    }
}
