/*
 * Shows a feed of ProgressService cards in planning mode, built from
 * state.filteredProgressServices. onChanged keeps only the services that have a startDate, orders
 * them with sortPlanningFeed and hands them to setItems. renderItem ignores any item that is not a
 * ProgressService. Tapping a card opens the details activity for that service's id.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context

import br.com.pelnolio.pms.models.extensions.sortPlanningFeed
import br.com.pelnolio.pms.ui.activities.planning_performance.PerformanceServiceDetailsActivity
import br.com.pelnolio.pms.ui.components.cards.ProgressServiceCard
import br.com.pelnolio.pms.ui.components.feed.FeedComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService

import trikita.anvil.Anvil
import trikita.anvil.DSL.v

class PlanningAndPerformanceFeedComponent(context: Context) : FeedComponent<Any>(context) {

    override fun renderItem(item: Any) {
        if (item !is ProgressService) return
        v(ProgressServiceCard::class.java) {
            val card = Anvil.currentView<ProgressServiceCard>()
            card.isPlanningModule(true)
            card.progressService(item)
            card.clickCard {
                PerformanceServiceDetailsActivity.open(card.context, item.id, true)
            }
            card.view()
        }
    }

    /**
     * Besides the base check, this reacts to a changed service list and to syncing finishing, when
     * isSync goes from true to false.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return super.hasChanged(newState, oldState) ||
                newState.progressServices != oldState.progressServices ||
                (oldState.isSync && !newState.isSync)
    }

    override fun onChanged(state: AppState) {
        super.onChanged(state)
        val progressServices = createList(state.filteredProgressServices)
        setItems(progressServices)
    }

    private fun createList(progressServices: List<ProgressService>) : List<ProgressService> {
        val serviceFeedList = ArrayList<ProgressService>()

        progressServices.forEach { progressService ->
            progressService.startDate?.let {
                serviceFeedList += progressService
            }
        }

        return serviceFeedList.sortPlanningFeed().toList()
    }
}
