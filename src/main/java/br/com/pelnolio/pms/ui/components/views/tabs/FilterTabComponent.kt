/*
 * Draws a row of equally wide tabs from a map keyed by tab number, with a one-dip divider laid out
 * below it. The selected index lives here: selected stores it, runs that entry's action and
 * re-renders, while each TabElementComponent gets only a label and a highlight flag. A click calls
 * selected and then selectedCallback, so calling selected from code runs the action but not the
 * callback.
 */
package br.com.pelnolio.pms.ui.components.views.tabs

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.Anvil.currentView
import trikita.anvil.BaseDSL.FILL
import trikita.anvil.BaseDSL.WRAP
import trikita.anvil.BaseDSL.below
import trikita.anvil.BaseDSL.init
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.weight
import trikita.anvil.DSL

class FilterTabComponent(context: Context) : RelativeLayoutComponent(context) {

    /**
     * Each pair holds a tab label and the action that runs when that tab is selected.
     */
    var content: Map<Int, Pair<String, () -> Unit>>? = null

    private var selected: Int? = null

    private var selectedCallback: ((Int) -> Unit)? = null

    fun content(content: Map<Int, Pair<String, () -> Unit>>) {
        this.content = content
    }

    fun selectedCallback(callback: (Int) -> Unit) {
        this.selectedCallback = callback
    }

    fun selected(selected: Int) {
        this.selected = selected
        this.content?.get(selected)?.second?.invoke()

        render()
    }

    override fun view() {
        // Nothing is drawn until both content and a selection have been set.
        val localContent = content ?: return
        val localSelected = selected ?: return

        val count = localContent.count()

        DSL.linearLayout {
            DSL.id(linearlayoutTabs)
            DSL.size(FILL, WRAP)
            DSL.orientation(LinearLayout.HORIZONTAL)
            padding(dp(context, R.dimen.padding_xx_huge), 0)

            (1..count).forEach { index ->
                DSL.v(TabElementComponent::class.java) {
                    val view: TabElementComponent = currentView()

                    // Zero width with weight 1/count splits the row evenly, e.g. each of four tabs
                    // gets a quarter.
                    size(0, WRAP)
                    weight(1F / count)

                    view.content(localContent[index]?.first)
                    view.selected(localSelected == index)

                    init {
                        currentView<View>().setOnClickListener {
                            selected(index)

                            selectedCallback?.invoke(index)
                        }
                    }
                }
            }
        }

        DSL.view {
            DSL.id(dividerTabs)
            below(linearlayoutTabs)
            DSL.size(FILL, dp(context, R.dimen.border_one_dip))
            DSL.backgroundColor(color(context, R.color.border_default))
        }
    }

    companion object {
        /**
         * Generated once and shared by all instances; the divider uses it to sit below the row.
         */
        val linearlayoutTabs = View.generateViewId()
        val dividerTabs = View.generateViewId()
    }
}

fun filterTabComponent(func: FilterTabComponent.() -> Unit) {
    DSL.v(FilterTabComponent::class.java, highOrderComponent(func))
}
