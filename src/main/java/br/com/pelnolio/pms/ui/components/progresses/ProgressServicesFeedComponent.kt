/*
 * Feeds the progress services that belong to one parent (`parentId`) into a list of
 * ProgressServiceCards. `initialState` copies the store's sync flag. `hasChanged` adds two
 * triggers: the filtered services for the parent and the sync flag. `onChanged` refreshes the
 * cached flag, re-renders and then feeds the sorted services. The cached flag decides whether a
 * card click opens the service details screen.
 */
package br.com.pelnolio.pms.ui.components.progresses

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.models.extensions.sortServiceFeed
import br.com.pelnolio.pms.ui.activities.planning_performance.PerformanceServiceDetailsActivity
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.cards.ProgressServiceCard
import br.com.pelnolio.pms.ui.components.feed.FeedComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService
import trikita.anvil.Anvil
import trikita.anvil.DSL

class ProgressServicesFeedComponent(context: Context): FeedComponent<ProgressService>(context) {

    var dialog: AlertDialog? = null
    /**
     * Mirrors `AppState.isSync`. The card click handlers read it at click time.
     */
    private var isSync: Boolean = false

    override fun initialState() {
        super.initialState()
        val app = DpmsApplication.redukt.state
        isSync = app.isSync
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // A null `parentId` is compared as id 0 here, but `onChanged` ignores a null `parentId`,
        // so in that case a detected change feeds nothing.
        return super.hasChanged(newState, oldState)
                || newState.getFilteredProgressServices(parentId ?: 0) != oldState.getFilteredProgressServices(parentId ?: 0)
                || newState.isSync != oldState.isSync
    }

    override fun onChanged(state: AppState) {
        super.onChanged(state)
        parentId?.let { requestId ->
            isSync = isSync.change(state.isSync)
            renderIfChanged()
            feedItems(state.getFilteredProgressServices(requestId).sortServiceFeed())
        }
    }

    override fun renderItem(item: ProgressService) {
        DSL.v(ProgressServiceCard::class.java) {
            val view: View = Anvil.currentView()
            val component = view as RelativeLayoutComponent
            val card = component as ProgressServiceCard
            card.progressService(item)
            card.clickCard {
                // A click opens details unless the item is created while sync is on. For example,
                // a created item with `isSync` true ignores the tap, and the same item with
                // `isSync` false opens.
                if(!item.isCreated() || !isSync) {
                    PerformanceServiceDetailsActivity.open(card.context, item.id)
                }
            }
            component.view()
        }
    }
}
