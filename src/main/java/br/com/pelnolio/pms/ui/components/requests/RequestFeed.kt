/*
 * Feed of all requests held in the app state, shown with a push-pin drawer icon and no count. Each
 * state change refills the list and scrolls back to the top.
 */
package br.com.pelnolio.pms.ui.components.requests

import android.content.Context
import br.com.pelnolio.pms.R
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Request

class RequestFeed(context: Context) : RequestFeedComponent(context) {

    override var drawerIcon = R.drawable.ic_push_pin

    override var countVisibility = false

    override fun requestType() = "requests"

    override fun onChanged(state: AppState) {
        super.onChanged(state)

        setItems(state.requests.values.toList())
        scrollToTop()
    }

    /**
     * Item clicks are ignored in this feed.
     */
    override fun onItemClicked(request: Request) { }
}
