/*
 * Fills the backlog layout's list area with the inspection backlog feed, stretched to its parent's
 * size.
 */
package br.com.pelnolio.pms.ui.components.inspections

import android.content.Context
import android.view.View
import android.view.ViewGroup
import br.com.pelnolio.pms.ui.components.BaseBacklogLayout
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class InspectBacklogLayout(context: Context) : BaseBacklogLayout(context) {

    override fun renderList() {
        DSL.v(InspectBacklogFeedComponent::class.java) {
            Anvil.currentView<View>() as InspectBacklogFeedComponent
            // Width and height both match the parent.
            BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
