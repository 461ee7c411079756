/*
 * Backlog layout whose list area is a ProgressesByRequestFeedComponent stretched to fill its
 * parent. Everything else comes from BaseBacklogLayout.
 */
package br.com.pelnolio.pms.ui.components.progresses

import android.content.Context
import android.view.ViewGroup
import br.com.pelnolio.pms.ui.components.BaseBacklogLayout
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class ProgressesByRequestLayout(context: Context) : BaseBacklogLayout(context) {

    override fun renderList() {
        DSL.v(ProgressesByRequestFeedComponent::class.java) {
            BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
