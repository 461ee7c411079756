/*
 * Concrete schedule drawer whose content is a full-size ScopeScheduledFeedComponent with the
 * primary background colour, while the dates and responsible title still come from ScheduleDrawer.
 */
package br.com.pelnolio.pms.ui.components.drawer

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.ui.components.scopes.ScopeScheduledFeedComponent
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL.backgroundColor
import trikita.anvil.DSL.v

class ScopeScheduleDrawer(context: Context) : ScheduleDrawer(context) {
    override fun renderContent() {
        v(ScopeScheduledFeedComponent::class.java) {
            // Inside the v block, currentView returns the feed view just declared, so the size,
            // colour and renderIfChanged call all apply to that child.
            Anvil.currentView<ScopeScheduledFeedComponent>().apply {
                size(MATCH_PARENT, MATCH_PARENT)
                backgroundColor(context.color(R.color.background_primary))
                renderIfChanged()
            }
        }
    }
}
