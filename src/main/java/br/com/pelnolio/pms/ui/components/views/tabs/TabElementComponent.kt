/*
 * Renders one tab label centered in its own relative layout, styled by whether the tab is
 * highlighted. The parent sets the label through content and the state through selected; the label
 * takes effect on the next render, while selected re-renders only when the flag actually changes.
 * A selected tab gets medium weight, a different text color and a rounded badge background; an
 * unselected one gets regular weight and no background.
 */
package br.com.pelnolio.pms.ui.components.views.tabs

import android.content.Context
import android.view.Gravity
import android.view.View

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import trikita.anvil.BaseDSL.WRAP
import trikita.anvil.BaseDSL.centerInParent
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.DSL
import trikita.anvil.DSL.gravity

class TabElementComponent(context: Context) : RelativeLayoutComponent(context) {

    private var content: String? = null
    var tabSelected: Boolean = false

    fun content(content: String?) {
        this.content = content
    }

    fun selected(tabSelected: Boolean) {
        // Skipping unchanged values avoids a redundant render, since the parent calls this on
        // every pass it draws.
        if (this.tabSelected != tabSelected) {
            this.tabSelected = tabSelected

            render()
        }
    }

    override fun view() {
        // A null label, as from a missing map key in the parent, leaves the tab empty.
        val localContent = content ?: return

        margin(0, dp(context, R.dimen.margin_medium))

        DSL.textView {
            DSL.id(tabElementId)
            DSL.size(WRAP, WRAP)
            DSL.text(localContent)

            textSize(sp(context, R.dimen.body_text_size))

            gravity(Gravity.CENTER)
            centerInParent()

            val horizontal = dp(context, R.dimen.padding_default)
            val vertical = dp(context, R.dimen.padding_small)

            padding(horizontal, vertical)

            when (tabSelected) {
                false -> {
                    Font.fontWeight(context, FontWeight.W400)
                    DSL.textColor(color(context, R.color.font_alternate))
                    // Resource 0 clears the badge left over from a previously selected state.
                    DSL.backgroundResource(0)
                }
                true -> {
                    Font.fontWeight(context, FontWeight.W500)
                    DSL.textColor(color(context, R.color.font_user_drawer))
                    DSL.backgroundResource(R.drawable.rounded_tab_element_badge)
                }
            }
        }
    }

    companion object {
        val tabElementId = View.generateViewId()
    }
}

fun tabElementComponent(func: TabElementComponent.() -> Unit) {
    DSL.v(TabElementComponent::class.java, highOrderComponent(func))
}
