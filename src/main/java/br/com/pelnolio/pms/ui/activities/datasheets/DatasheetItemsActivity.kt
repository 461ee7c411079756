/*
 * Shows the datasheets of one template, whose id arrives as an intent extra, and lets the user add
 * a new datasheet and go straight to editing it. initialState reads the template id. onResume
 * starts a sync and fetches the template's datasheets, count and groups. content draws the list
 * only once that id is known. Adding a datasheet stores the expected new id in newDatasheetId, and
 * onChanged watches the datasheets in state until that id appears, then opens the edit screen.
 */
package br.com.pelnolio.pms.ui.activities.datasheets

import android.content.Context
import android.content.Intent
import android.view.View
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.action_bars.MenuItem
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.components.datasheets.DatasheetItemsLayout
import br.com.pelnolio.pms.ui.containers.BasicContainer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.EavTemplate
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class DatasheetItemsActivity : StateActivity() {

    /**
     * Stays null when the intent lacks the extra; then onResume fetches nothing and content draws
     * nothing.
     */
    var datasheetTemplateId: Int? = null

    override fun initialState() {
        if (intent.hasExtra("datasheetTemplate_id")) {
            // The default of 0 is never used, because the key's presence was checked just above.
            datasheetTemplateId = intent.getIntExtra("datasheetTemplate_id", 0)
        }
    }

    override fun onResume() {
        super.onResume()
        ActionCreator.instance.syncDatasheets()

        // The fetches run only for a known template id; the sync above runs on every resume.
        datasheetTemplateId?.let { datasheetTemplateId ->
            ActionCreator.instance.apply {
                fetchDatasheetsByTemplate(datasheetTemplateId)
                fetchDatasheetsCount(listOf(datasheetTemplateId))
                fetchDatasheetGroups(datasheetTemplateId)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Datasheets loaded for this screen are dropped from state when the activity goes away.
        ActionCreator.instance.clearDatasheets()
    }

    override fun content() {
        // Without a template id the method returns before building any view, so the screen stays
        // blank.
        val datasheetTemplateId = datasheetTemplateId ?: return

        DSL.v(BasicContainer::class.java) {
            val containerView: View = Anvil.currentView()
            val container = containerView as BasicContainer
            container.body {
                container.backgroundColor(container.context.color(R.color.background_primary))

                DSL.v(DatasheetItemsLayout::class.java) {
                    val layoutView: View = Anvil.currentView()
                    val layout = layoutView as DatasheetItemsLayout
                    BaseDSL.size(BaseDSL.FILL, BaseDSL.FILL)

                    layout.templateId(datasheetTemplateId)
                    layout.onClickFloatingButton {
                        // The template is looked up in state at click time; if it is missing,
                        // addNewDatasheet returns without doing anything.
                        addNewDatasheet(state.eavTemplates[datasheetTemplateId])
                    }
                }
            }
        }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Only changes to the datasheets collection count, which is the collection onChanged looks
        // into.
        return newState.datasheets != oldState.datasheets
    }

    // Opens the edit screen once the newly created datasheet shows up in the state
    override fun onChanged(state: AppState) {
        // For example, after addNewDatasheet stores 42, state changes are ignored until
        // state.datasheets contains key 42.
        newDatasheetId?.let { newId ->
            state.datasheets[newId]?.let {
                // The pending id is cleared before navigating, so later datasheet changes do not
                // open the edit screen again.
                newDatasheetId = null

                goToEditScreen(newId)
            }
        }
    }

    fun search() {
        datasheetTemplateId?.let {
            SearchDatasheetItemsActivity.open(this@DatasheetItemsActivity, it)
        }
    }

    /**
     * The id of a datasheet whose creation was dispatched but has not yet shown up in state; null
     * when none is pending.
     */
    var newDatasheetId: Int? = null

    fun addNewDatasheet(datasheetTemplate: EavTemplate?) {
        datasheetTemplate ?: return

        // The id is read before the create is dispatched, and onChanged waits for a datasheet
        // under this id.
        newDatasheetId = state.nextAvailableId
        ActionCreator.instance.create(Datasheet.new(datasheetTemplate, state))
    }

    private fun goToEditScreen(itemId: Int) {
        DatasheetEditActivity.open(this@DatasheetItemsActivity, itemId)
    }

    override fun buildActionBar() {
        DSL.v(TopActionBar::class.java) {
            val view: View = Anvil.currentView()
            val bar = view as TopActionBar
            bar.left(R.drawable.ic_arrow_back_24) { onBackPressed() }
            bar.title(getString(R.string.datasheet_items))
            bar.rightMenuItem(MenuItem(icon = R.drawable.ic_search_icon_24) { search() })
        }
    }

    companion object {
        fun open(context: Context, datasheetTemplate: EavTemplate) {
            val intent = Intent(context, DatasheetItemsActivity::class.java)
            // The key must match the one initialState reads.
            intent.putExtra("datasheetTemplate_id", datasheetTemplate.id)
            context.startActivity(intent)
        }
    }
}
