/*
 * Shows the items of a datasheet group identified by a title passed in the intent. The group
 * payload comes from the shared state's datasheetGroupsResult, keyed by that title, and onChanged
 * stores it and re-renders DatasheetGroupItemsScreen. On each resume, once a group is known, its
 * content is fetched again through ActionCreator.
 */
package br.com.pelnolio.pms.ui.activities.datasheets

import android.content.Context
import android.content.Intent
import android.view.View
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.datasheets.DatasheetGroupItemsScreen
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.payloads.DatasheetGroupPayload
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class DatasheetGroupItemsActivity : StateActivity() {

    internal var group: DatasheetGroupPayload? = null

    private var title = ""

    override fun initialState() {
        intent.extras?.apply {
            getString(TITLE)?.apply {
                title = this
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Nothing is fetched while group is null, which is the case until onChanged has stored a
        // payload for the title.
        group?.apply {
            ActionCreator.instance.fetchDatasheetGroupContent(this)
        }
    }

    override fun content() {
        DSL.relativeLayout {
            BaseDSL.size(BaseDSL.FILL, BaseDSL.FILL)
            DSL.v(DatasheetGroupItemsScreen::class.java, {
                val screen = Anvil.currentView<View>() as DatasheetGroupItemsScreen
                group?.let { screen.group(it) }
                // The screen's back action goes through the activity's own back handling.
                screen.onBackPressed { activity.onBackPressed() }
            })
        }
    }

    /**
     * Only the result entry for this screen's title is compared, so updates to other groups do not
     * trigger onChanged.
     */
    override fun hasChanged(newState: AppState, oldState: AppState) = newState.datasheetGroupsResult[title] != oldState.datasheetGroupsResult[title]

    override fun onChanged(state: AppState) {
        val payload = state.datasheetGroupsResult[title]
        // An equal payload returns early and avoids a redundant render. A null payload for the
        // title still replaces the current group.
        if (group == payload) return
        group = payload
        layout?.render()
    }

    companion object {

        private val TITLE = "title"

        fun open(context: Context, title: String) {
            context.startActivity(Intent(context, DatasheetGroupItemsActivity::class.java).apply {
                putExtra(TITLE, title)
            })
        }
    }

}
