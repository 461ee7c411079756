/*
 * Feed of History records for one BaseProgress, rebuilt from the app state. hasChanged widens the
 * base check. onChanged refreshes the draft history and sets the filtered, sorted items.
 * renderItem draws each item as a HistoryCard given the activity and unit.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.models.extensions.sortHistoryFeed
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.feed.FeedComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.BaseProgress
import com.pelnolio.pms.sync.models.History

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL.v

class HistoryFeed(context: Context) : FeedComponent<History>(context) {

    private var activity: StateActivity? = null
    private var draftHistory: History? = null
    private var baseProgress: BaseProgress? = null
    private var unit: String? = null

    /**
     * Also true when this progress's histories differ between the two states or a sync has just
     * finished. With no baseProgress, both sides are null and that clause is false.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return super.hasChanged(newState, oldState)
                || baseProgress?.histories(newState) != baseProgress?.histories(oldState)
                || (oldState.isSync && !newState.isSync)
    }

    override fun onChanged(state: AppState) {
        super.onChanged(state)
        update(state)

        // Without a baseProgress the feed is empty; records pending destruction are dropped before
        // sorting.
        setItems(baseProgress
                ?.histories(state)
                ?.filterNot { it.pendingDestroy }
                ?.sortHistoryFeed()
                ?.toList()
                ?: listOf())
    }

    private fun update(state: AppState) {
        setState {
            draftHistory = baseProgress?.getDraftHistory(state)
        }
    }

    fun activity(activity: StateActivity) {
        this.activity = activity
    }

    fun setState(callback: () -> Unit) {
        callback()
        render()
    }

    fun baseProgress(baseProgress: BaseProgress) {
        // Skips the render and the unit lookup when the same progress is passed in again.
        if (this.baseProgress == baseProgress) {
            return
        }

        setState {
            this.baseProgress = baseProgress
            // Read once from the global state here and not refreshed in onChanged.
            unit = baseProgress.unit(DpmsApplication.redukt.state)
        }
    }

    override fun renderItem(item: History) {

        v(HistoryCard::class.java) {
            val component: HistoryCard = Anvil.currentView()

            activity?.let { component.activity(it) }
            component.history(item)
            size(MATCH_PARENT, MATCH_PARENT)
            unit?.let { component.unit(it) }

            component.view()
        }
    }
}
