package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.feed.FeedLayoutComponent
import br.com.pelnolio.pms.ui.components.navigation_bar.MainNavigationBar
import br.com.pelnolio.pms.ui.components.views.tabs.FilterTabComponent
import br.com.pelnolio.pms.ui.containers.BasicContainer
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

/**
 * Base layout with a filter tab on top and a list container below it
 */
abstract class BaseBacklogLayout(context: Context) : FeedLayoutComponent(context) {

    var onTabClicked: (() -> Unit)? = null

    open var tabVisibility = true

    /**
     * The tab is rendered first and the container is anchored below tabViewId and above the
     * navigation bar id, so all three must be siblings in the same relative parent.
     */
    override fun renderContainer() {
        renderTabView()

        // Container
        DSL.v(BasicContainer::class.java) {                                // Container
            val container = Anvil.currentView<BasicContainer>()
            BaseDSL.below(tabViewId)                                        //      below: tab view
            container.body {                                                //      list rendered by subclass
                renderList()
            }
            BaseDSL.above(MainNavigationBar.mainNavigationBarId)            // above: MainNavigationBar
        }
    }

    /**
     * Renders the tab shown above the list
     */
    private fun renderTabView() {
        // Keys 1 and 2 identify the tabs; selected(1) below refers to key 1, so renumbering must
        // update both places.
        val tabsContent = mapOf(                                            // Content map, tab actions do nothing
                1 to Pair(context.getString(R.string.backlog), {}),        // - Backlog
                2 to Pair(context.getString(R.string.schedule), {}))       // - Schedule

        // Tab
        DSL.v(FilterTabComponent::class.java) {                             // FilterTabComponent
            val component = Anvil.currentView<FilterTabComponent>()
            DSL.id(tabViewId)                                               //      Identifier: tabViewId
            BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) //      Size: Match parent, wrap content
            BaseDSL.visibility(tabVisibility)
            component.content(tabsContent)
            component.selected(1)                                           //      Default selected: Backlog
            // The callback does not say which tab was picked, and onTabClicked is read at click
            // time, so setting it after render still takes effect.
            component.selectedCallback {                                    //      Notifies listener on any tab selection
                onTabClicked?.invoke()
            }
            BaseDSL.margin(0, 0, 0, component.context.dp(R.dimen.margin_x_medium))
        }
    }

    abstract fun renderList()

    fun onTabClicked(callback: () -> Unit) {
        this.onTabClicked = callback
    }

    companion object {
        /**
         * Generated once per process and shared by every instance of every subclass; two of these
         * layouts under one parent would carry the same id.
         */
        val tabViewId: Int = ViewCompat.generateViewId()
    }
}
