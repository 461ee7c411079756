/*
 * Shows a template picker and, once a template is chosen, has the subclass create a record, then
 * waits for that record to appear in the app state before opening its edit screen. Choosing a
 * template stores the next free id from state and passes the template and optional request id to
 * create. The state hooks then look for that id in the map that name() selects, and the created
 * flag makes sure the edit screen opens only once. Subclasses supply the creation, the navigation,
 * the template type and the display names.
 */
package br.com.pelnolio.pms.ui.activities

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.components.templates.SelectTemplateLayout
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.base.Model
import trikita.anvil.Anvil
import trikita.anvil.DSL

abstract class SelectTemplateActivity<T: Model> : StateActivity() {
    /**
     * Id the new record is expected to get; it stays null until a template is picked, so both
     * state hooks do nothing before then.
     */
    private var indexId: Int? = null
    private var requestId: Int? = null

    override fun content() {
        // A request id of 0 means no request was passed
        requestId = intent.getIntExtra("request_id", 0).let { if (it != 0) it else null }

        DSL.v(SelectTemplateLayout::class.java) {
            val layout: SelectTemplateLayout = Anvil.currentView()
            layout.activity(this@SelectTemplateActivity)
            layout.templateType(templateType())
            layout.onItemSelected { addNewRecord(it) }
            layout.flexibleName(flexibleName())
        }
    }

    internal fun addNewRecord(eavTemplate: EavTemplate) {
        // The id is read from state before create runs, so it names the slot that create is
        // expected to fill.
        indexId = state.nextAvailableId
        create(eavTemplate, requestId)
    }

    abstract fun create(eavTemplate: EavTemplate, requestId: Int?)

    abstract fun goToEditScreen(indexId: Int)

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return indexId?.let { index ->
            val newMap = newState.getMap<T>(name())
            // Before creation this is true only once the id is present, and afterwards only if it
            // disappears; a missing map gives null, which differs from both flag values and so
            // always counts as a change.
            newMap?.containsKey(index) != created
        } ?: false
    }

    /**
     * Set once the record has been seen, so later state changes don't open the edit screen again.
     */
    private var created = false

    override fun onChanged(state: AppState) {
        indexId?.let { index ->
            val newMap = state.getMap<T>(name())
            // If the record was removed after creation, get returns null and nothing happens.
            newMap?.get(index)?.let {
                created = true
                goToEditScreen(index)
            }
        }
    }

    abstract fun templateType(): String

    abstract fun name(): String

    abstract fun flexibleName(): String

    override fun initialState() {}

    override fun buildActionBar() {
        DSL.v(TopActionBar::class.java) {
            val bar: TopActionBar = Anvil.currentView()
            bar.title("${bar.context.getString(R.string.create)} ${flexibleName()}")
            bar.left(icon = R.drawable.ic_arrow_back_24, callback = { onBackPressed() })
        }
    }
}
