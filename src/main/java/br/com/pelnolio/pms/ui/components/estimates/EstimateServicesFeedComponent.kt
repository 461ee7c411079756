/*
 * Supplies a feed with the services of one estimate. When the app state changes, it looks up the
 * services for the current parentId through ScopePopulator, sorts them with sortServiceFeed and
 * passes them to feedItems. Each item is drawn as an EstimateServiceCard, and a click on the card
 * opens the details screen for that service.
 */
package br.com.pelnolio.pms.ui.components.estimates

import android.content.Context
import android.view.View

import br.com.pelnolio.pms.models.extensions.sortServiceFeed
import br.com.pelnolio.pms.models.populator.ScopePopulator
import br.com.pelnolio.pms.ui.activities.estimates.EstimateServiceDetailsActivity
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.cards.EstimateServiceCard
import br.com.pelnolio.pms.ui.components.feed.FeedComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EstimateService

import trikita.anvil.Anvil
import trikita.anvil.DSL

class EstimateServicesFeedComponent(context: Context) : FeedComponent<EstimateService>(context) {
    override fun onChanged(state: AppState) {
        super.onChanged(state)

        // Without a parent id there are no services to look up, so only the base state handling
        // runs.
        val parentId = parentId ?: return
        val estimateServices = ScopePopulator.getEstimateServices(state, parentId)

        feedItems(estimateServices.values.sortServiceFeed())
    }

    /**
     * Items are sorted here as well, so a list passed in directly shows in the same order as one
     * built in onChanged.
     */
    override fun updateItems(services: List<EstimateService>) {
        setItems(services.sortServiceFeed())
    }

    /**
     * This adds a comparison of the parent's services in both states, with 0 standing in for a
     * missing parent id, so a change to those services alone still counts as a change.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return super.hasChanged(newState, oldState) ||
                ScopePopulator.getEstimateServices(newState, parentId ?: 0) != ScopePopulator.getEstimateServices(oldState, parentId ?: 0)
    }

    override fun renderItem(item: EstimateService) {
        DSL.v(EstimateServiceCard::class.java) {
            // The view is kept as RelativeLayoutComponent for the view() call below and cast to
            // EstimateServiceCard to set the data and the click handler.
            val component = Anvil.currentView<View>() as RelativeLayoutComponent

            (component as EstimateServiceCard).apply {
                estimateService(item)

                clickCard {
                    EstimateServiceDetailsActivity.open(context, item.id)
                }

                render()
            }

            component.view()
        }
    }
}
