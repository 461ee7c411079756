/*
 * Draws a full-screen black view for one datasheet group with Anvil's declarative layout. It shows
 * a top bar with a back arrow and the group header, then a rounded panel holding an item count and
 * a scrolling vertical list of the group's items. Nothing is drawn until group() stores a payload
 * and calls render(). The back arrow runs whatever callback onBackPressed() last stored, and the
 * companion's view ids place the views relative to each other.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.Colors
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import com.pelnolio.pms.sync.models.payloads.DatasheetGroupPayload

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class DatasheetGroupItemsScreen(context: Context) : RelativeLayoutComponent(context) {

    // Stays null until group() is called, and view() draws nothing while it is null.
    private var group: DatasheetGroupPayload? = null

    override fun view() {
        group?.let { group ->
            size(MATCH_PARENT, MATCH_PARENT)
            backgroundColor(Color.BLACK)
            renderTopBar(group.header)
            relativeLayout {
                size(MATCH_PARENT, WRAP_CONTENT)
                // With alignParentBottom this stretches the panel from under the top bar to the
                // bottom edge, which relies on renderTopBar giving the bar topBarId.
                below(topBarId)
                alignParentBottom()
                backgroundResource(R.drawable.background_top_corners)
                padding(0, context.dp(R.dimen.padding_medium))
                renderNumberOfItems(group.count)
                scrollView {
                    // Places the scroll area under the count text that renderNumberOfItems tags
                    // with numberItemsId.
                    below(numberItemsId)
                    size(MATCH_PARENT, WRAP_CONTENT)
                    linearLayout {
                        size(MATCH_PARENT, WRAP_CONTENT)
                        orientation(LinearLayout.VERTICAL)
                        renderItems(group)
                    }
                }
            }
        }
    }

    private fun renderTopBar(header: String) {
        relativeLayout {
            alignParentTop()
            id(topBarId)
            size(MATCH_PARENT, WRAP_CONTENT)
            padding(0, context.dp(R.dimen.padding_small), 0, 0)
            imageView {
                id(iconId)
                alignParentLeft()
                centerVertical()
                margin(context.dp(R.dimen.margin_xx_default), 0, context.dp(R.dimen.margin_xx_default), 0)
                padding(context.dp(R.dimen.padding_default))
                size(context.dp(R.dimen.icon_small), context.dp(R.dimen.icon_small))
                backgroundResource(R.drawable.ic_arrow_downward_white)
                // The listener reads onBackPressedCallback at click time, so a callback stored
                // after this view is built still runs, and a click with no callback does nothing.
                init {
                    // The arrow icon acts as the back button
                    Anvil.currentView<View>().setOnClickListener {
                        onBackPressedCallback?.invoke()
                    }
                }
            }
            textView {
                toRightOf(iconId)
                centerVertical()
                padding(context.dp(R.dimen.padding_default))
                textSize(context.sp(R.dimen.subtitle_text_size))
                text(header)
                textColor(Colors.PELNOLIO_WHITE)
                Font.fontWeight(context, FontWeight.W500)
            }
        }
    }

    private fun renderNumberOfItems(count: Int) {
        textView {
            id(numberItemsId)
            alignParentTop()
            margin(context.dp(R.dimen.margin_xx_default), 0, 0, context.dp(R.dimen.margin_xx_default))
            textSize(context.sp(R.dimen.subheading_text_size))
            // For a count of 3 this shows "3 " followed by the localized items string.
            text("$count ${getString(R.string.items)}")
            textColor(Colors.PELNOLIO_GREY)
        }
    }

    private fun renderItems(it: DatasheetGroupPayload) {
        linearLayout {
            orientation(LinearLayout.VERTICAL)
            size(MATCH_PARENT, WRAP_CONTENT)
            padding(context.dp(R.dimen.padding_medium), context.dp(R.dimen.padding_medium),
                    context.dp(R.dimen.padding_medium), 0)
            // Called inside this linearLayout's block, so the views the helper emits become this
            // layout's children.
            DatasheetGroupHelper.addDatasheetGroupItems(it)
        }
    }

    private var onBackPressedCallback: (() -> Unit)? = null

    // Stores the payload, then calls render() to redraw the screen with it.
    fun group(group: DatasheetGroupPayload) {
        this.group = group
        render()
    }

    // Only stores the callback and replaces any earlier one.
    fun onBackPressed(onBackPressed: () -> Unit) {
        this.onBackPressedCallback = onBackPressed
    }

    companion object {

        /**
         * Generated once in the companion, so every instance shares these ids, and each only needs
         * to be unique within one screen.
         */
        val iconId = View.generateViewId()
        val topBarId = View.generateViewId()
        val numberItemsId = View.generateViewId()
    }
}
