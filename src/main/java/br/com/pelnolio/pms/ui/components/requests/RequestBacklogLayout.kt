/*
 * Backlog layout with its tabs hidden, whose list area is a RequestFeed.
 */
package br.com.pelnolio.pms.ui.components.requests

import android.content.Context
import android.view.View
import br.com.pelnolio.pms.ui.components.BaseBacklogLayout
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class RequestBacklogLayout(context: Context) : BaseBacklogLayout(context) {

    override var tabVisibility = false

    override fun renderList() {
        DSL.v(RequestFeed::class.java) {
            // fails early if the current view is not a RequestFeed
            Anvil.currentView<View>() as RequestFeed
            // Applies to the RequestFeed, making it fill the layout's width and height.
            BaseDSL.size(BaseDSL.FILL, BaseDSL.FILL)
        }
    }
}
