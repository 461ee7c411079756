/*
 * Shows the inspection backlog. Each state change runs the parent's handling first, then hands on
 * every inspection that is neither pending destruction nor a draft. Each item renders as an
 * InspectCard whose click opens the details screen for that inspection's id.
 */
package br.com.pelnolio.pms.ui.components.inspections

import android.content.Context
import android.view.View
import br.com.pelnolio.pms.ui.activities.inspections.InspectionDetailsActivity
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.cards.InspectCard
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect
import trikita.anvil.Anvil
import trikita.anvil.DSL

class InspectBacklogFeedComponent(context: Context) : BaseInspectionsFeedComponent(context) {
    override fun onChanged(state: AppState) {
        super.onChanged(state)

        // Drafts and inspections marked for destruction never reach the feed.
        val feed = state.inspects.values
                .filter { !it.pendingDestroy && !it.draft }
        feedItems(feed)
    }

    override fun renderItem(item: Inspect) {
        DSL.v(InspectCard::class.java) {
            // The same current view is used both as RelativeLayoutComponent and as InspectCard, so
            // the card must extend RelativeLayoutComponent or the cast throws.
            val component = Anvil.currentView<View>() as RelativeLayoutComponent
            val card = component as InspectCard
            card.inspect(item)
            card.clickCard {
                InspectionDetailsActivity.open(card.context, item.id)
            }
            // This runs after the inspection and click handler are set, so the card renders with
            // them.
            component.view()
        }
    }
}
