/*
 * Shows, as RequestCards, the requests that carry progresses for the current schedule.
 * `hasChanged` adds four triggers to the base ones: requests, progresses, `scheduleResult` and
 * `scheduleFilter`. `onChanged` replaces the items with `getScheduleRequestProgresses()` exactly
 * as returned, with no extra sorting. Each card is tagged with the Progress module name, and
 * tapping a card opens ProgressesActivity for its request.
 */
package br.com.pelnolio.pms.ui.components.progresses

import android.content.Context
import android.view.View
import br.com.pelnolio.pms.ui.activities.progresses.ProgressesActivity
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.cards.RequestCard
import br.com.pelnolio.pms.ui.components.feed.FeedComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.Request
import trikita.anvil.Anvil
import trikita.anvil.DSL

class ProgressesByScheduleFeedComponent(context: Context): FeedComponent<Request>(context) {

    /**
     * A change in any of the four schedule-related slices, or in the base check, makes the
     * component reload its items.
     */
    override fun hasChanged(newState: AppState, oldState: AppState)
            = super.hasChanged(newState, oldState)
            || newState.requests != oldState.requests
            || newState.progresses != oldState.progresses
            || newState.scheduleResult != oldState.scheduleResult
            || newState.scheduleFilter != oldState.scheduleFilter


    override fun onChanged(state: AppState) {
        super.onChanged(state)
        setItems(state.getScheduleRequestProgresses())
    }

    /**
     * This is a plain public method rather than an override; `renderItem` calls it from each
     * card's click handler.
     */
    fun onItemClicked(request: Request) {
        ProgressesActivity.open(context, request)
    }

    override fun renderItem(item: Request) {
        DSL.v(RequestCard::class.java) {
            val view: View = Anvil.currentView()
            val component = view as RelativeLayoutComponent
            val card = component as RequestCard
            card.request(item)
            // The module name passed is the fully qualified JVM class name of Progress, not a
            // short label.
            card.moduleName(Progress::class.java.name)
            card.clickCard {
                onItemClicked(item)
            }
            component.view()
        }
    }

}
