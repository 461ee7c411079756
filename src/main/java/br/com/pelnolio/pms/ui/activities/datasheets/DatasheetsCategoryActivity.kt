/*
 * Feed screen for datasheet categories that marks the datasheet button as active in the main
 * navigation bar. On each resume it clears the drafts stored under "datasheets" and asks for a
 * sync status update. The category layout fills the space above the navigation bar.
 */
package br.com.pelnolio.pms.ui.activities.datasheets

import android.view.View
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.FeedActivity
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.components.datasheets.DatasheetCategoryLayout
import br.com.pelnolio.pms.ui.components.navigation_bar.MainNavigationBar
import br.com.pelnolio.pms.ui.components.navigation_bar.MainNavigationBarLayout
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

@Suppress("unused")
class DatasheetsCategoryActivity : FeedActivity() {

    override fun title(): String = getString(R.string.datasheet)

    override fun iconActive() = MainNavigationBarLayout.datasheetButtonId

    override fun onResume() {
        super.onResume()

        ActionCreator.instance.clearDrafts("datasheets")
        ActionCreator.instance.requestSyncStatusUpdate()
    }

    override fun buildActionBar() {
        DSL.v(TopActionBar::class.java) {
            val view: View = Anvil.currentView()
            (view as TopActionBar).title(title())
        }
    }

    override fun mainContent() {
        DSL.v(DatasheetCategoryLayout::class.java) {
            val view: View = Anvil.currentView()
            view as DatasheetCategoryLayout
            BaseDSL.size(BaseDSL.FILL, BaseDSL.FILL)
            // Anchoring above the navigation bar keeps the layout from covering it.
            BaseDSL.above(MainNavigationBar.mainNavigationBarId)
        }
    }

    override fun search() {

    }

}
