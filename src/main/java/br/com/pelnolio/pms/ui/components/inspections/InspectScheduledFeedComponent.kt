/*
 * Fills the shared inspection feed with scheduled inspections. Each store change runs the base
 * handling first, then replaces the feed with the values of scheduleInspectsMap, in the map's
 * iteration order. Each item becomes an InspectCard, and tapping it opens the inspection details
 * screen with that item's id.
 */
package br.com.pelnolio.pms.ui.components.inspections

import android.content.Context
import br.com.pelnolio.pms.ui.activities.inspections.InspectionDetailsActivity
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.cards.InspectCard
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect
import trikita.anvil.Anvil
import trikita.anvil.DSL

class InspectScheduledFeedComponent(ctx: Context) : BaseInspectionsFeedComponent(ctx) {

    override fun onChanged(state: AppState) {
        super.onChanged(state)
        feedItems(state.scheduleInspectsMap.values.toList())
    }

    override fun renderItem(item: Inspect) {
        DSL.v(InspectCard::class.java, {
            val component = Anvil.currentView<RelativeLayoutComponent>()
            // The view Anvil created for InspectCard is cast back to its real type. view() is
            // called only after the inspection and the click handler are set.
            val card = component as InspectCard
            card.inspect(item)
            card.clickCard { InspectionDetailsActivity.open(card.context, item.id) }
            component.view()
        })
    }
}

fun inspectScheduledFeed(func: InspectScheduledFeedComponent.() -> Unit) {
    DSL.v(InspectScheduledFeedComponent::class.java, highOrderComponent(func))
}
