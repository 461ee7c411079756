/*
 * Screen for creating or editing a history entry of a progress item or a service. open packs the
 * ids, the name and the new flag into the intent. initialState reads them back and looks up the
 * item in the app state, and content passes it to HistoryRecordingLayoutComponent. Going back
 * deletes the draft history, destruction clears the buffer, and only network changes in the state
 * refresh the options menu.
 */
package br.com.pelnolio.pms.ui.activities.planning_performance

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.components.planning_performance.HistoryRecordingLayoutComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.BaseProgress
import com.pelnolio.pms.sync.models.Progress

import java.io.Serializable

import trikita.anvil.Anvil
import trikita.anvil.DSL

class HistoryRecordingActivity : StateActivity() {

    var flexible: BaseProgress? = null
    private var isNew: Boolean? = null
    var historyId: Int? = null

    override fun content() {
        DSL.backgroundColor(Color.WHITE)
        // If the lookup found nothing, only the white background is drawn.
        val currentFlexible = flexible ?: return
        val currentIsNew = isNew

        DSL.v(HistoryRecordingLayoutComponent::class.java) {
            val component = Anvil.currentView<View>() as HistoryRecordingLayoutComponent
            component.flexible(currentFlexible)
            historyId?.let { component.historyId(it) }
            component.activity(this)
            component.isNew(currentIsNew ?: false)
        }
    }

    override fun initialState() {
        // Without extras every field stays null, so content renders nothing but the background.
        val extras = intent.extras ?: return
        // A null id put by open arrives here as 0, since Bundle returns the default when the key
        // maps to null.
        val flexibleId = extras.getInt("flexibleId", 0)
        val flexibleName: String = extras.getString("flexibleName", "")
        // The safe cast leaves flexible null when the found item is not a BaseProgress.
        flexible = state.getFlexibleByName(flexibleId, flexibleName) as? BaseProgress
        isNew = extras.getBoolean("isNew", false)
        // After this line historyId is non-null, so content always passes it on, as 0 when open
        // received no id.
        historyId = extras.getInt("historyId", 0)
    }

    /**
     * Only a change in network availability leads to onChanged.
     */
    override fun hasChanged(newState: AppState, oldState: AppState) = newState.hasNetwork != oldState.hasNetwork

    override fun onChanged(state: AppState) {
        invalidateOptionsMenu()
    }

    override fun onDestroy() {
        ActionCreator.instance.clearBuffer()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // The draft is deleted before the default back handling closes the screen.
        deleteDraftHistory()
        super.onBackPressed()
    }

    fun deleteDraftHistory() {
        val currentFlexible = flexible ?: return
        ActionCreator.instance.deleteDraftHistory(currentFlexible)
    }

    override fun buildActionBar() {
        DSL.v(TopActionBar::class.java) {
            val bar = Anvil.currentView<View>() as TopActionBar
            bar.title(topBarTitle)
            bar.left(R.drawable.ic_arrow_back_24) { onBackPressed() }
        }
    }

    private val topBarTitle: String
        get() = if (flexible is Progress) progressTitle else serviceTitle

    private val progressTitle: String
        get() = if (isNew == true) getString(R.string.create_item_history) else getString(R.string.edit_item_history)

    private val serviceTitle: String
        get() = if (isNew == true) getString(R.string.create_service_history) else getString(R.string.edit_service_history)

    companion object {
        fun open(context: Context, flexibleId: Int?, isNew: Boolean, historyId: Int? = null, flexibleName: String?) {
            context.startActivity(Intent(context, HistoryRecordingActivity::class.java).apply {
                // The cast to Serializable? lets a null Int be stored. A non-null value is still
                // an Integer, so getInt can read it back.
                putExtra("flexibleId", flexibleId as Serializable?)
                putExtra("isNew", isNew)
                putExtra("historyId", historyId as Serializable?)
                putExtra("flexibleName", flexibleName)
            })
        }
    }
}
