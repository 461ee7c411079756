/*
 * Lists the requests that have progresses, reusing the RequestFeedComponent machinery with the
 * request type `request_progress`. Besides the base triggers, it reloads when progresses or
 * progress histories change. It then replaces the items with the store's request progresses,
 * sorted by `sortRequestFeed`. Tapping a request opens ProgressesActivity for it.
 */
package br.com.pelnolio.pms.ui.components.progresses

import android.content.Context
import br.com.pelnolio.pms.models.extensions.sortRequestFeed
import br.com.pelnolio.pms.ui.activities.progresses.ProgressesActivity
import br.com.pelnolio.pms.ui.components.requests.RequestFeedComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Request

class ProgressesByRequestFeedComponent(context: Context): RequestFeedComponent(context) {

    override fun requestType() = "request_progress"

    /**
     * Any one differing slice, whether from the base check, progresses or progress histories, is
     * enough to trigger `onChanged`.
     */
    override fun hasChanged(newState: AppState, oldState: AppState)
            = super.hasChanged(newState, oldState)
            || newState.progresses != oldState.progresses
            || newState.progressHistories != oldState.progressHistories

    override fun onChanged(state: AppState) {
        super.onChanged(state)
        setItems(state.getRequestProgresses().sortRequestFeed())

    }

    override fun onItemClicked(request: Request) {
        ProgressesActivity.open(context, request)
    }

}
