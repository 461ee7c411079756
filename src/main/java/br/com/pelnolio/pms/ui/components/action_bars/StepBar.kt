/*
 * Renders the title area of a top action bar as a single-line title on the left and a centred
 * SiblingBadge. The badge shows the current step as position over total within a list of
 * MenuPickItem options. Callers feed state through the setters, which pass each value through
 * change from TopActionBar. Only options and selected then call renderIfChanged; clickableBadge
 * and badgeCallback are picked up on a later render. Choosing an item in the badge stores it as
 * selected and then forwards it to the registered callback.
 */
package br.com.pelnolio.pms.ui.components.action_bars

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.extensions.indexOrNull
import br.com.pelnolio.pms.ui.components.MenuPickItem
import br.com.pelnolio.pms.ui.components.SiblingBadge
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class StepBar(context: Context) : TopActionBar(context) {

    // Ids are generated once per process, so every StepBar instance shares the same two ids.
    companion object {
        val positionLabelId = View.generateViewId()
        val siblingBadgeId = View.generateViewId()
    }

    // Null until badgeCallback is set; a badge pick is then stored but not forwarded anywhere.
    private var badgeCallback: ((selectedItem: MenuPickItem) -> Unit)? = null
    private var clickableBadge: Boolean = false

    // When its lookup in optionsList gives null, the position text falls back to step 1.
    private var selected: MenuPickItem? = null
    private var optionsList: List<MenuPickItem> = emptyList()

    override fun renderTitle(title: String?) {
        relativeLayout {
            size(FILL, WRAP)
            orientation(LinearLayout.HORIZONTAL)
            // Fills the space between the left and right menu items laid out by the base bar.
            toRightOf(leftMenuItemId)
            toLeftOf(rightMenuItemId)
            centerVertical()
            margin(
                context.dp(R.dimen.margin_default),
                0,
                context.dp(R.dimen.margin_default),
                context.dp(R.dimen.margin_default)
            )

            textView {
                id(positionLabelId)
                size(WRAP, WRAP)
                centerVertical()
                alignParentLeft()
                Font.fontWeight(context, FontWeight.W500)
                text(title)
                textSize(context.sp(R.dimen.title_text_size))
                textColor(context.color(style.textColor))
                ellipsize(TextUtils.TruncateAt.END)
                maxLines(1)
            }

            v(SiblingBadge::class.java) {
                val badge = Anvil.currentView<View>() as SiblingBadge
                id(siblingBadgeId)
                size(WRAP, WRAP)
                centerInParent()
                badge.content(boldStepTitle().toString())
                badge.siblingList(optionsList)
                badge.title(badge.getString(R.string.all_sections))
                badge.onClickBadge { selectedItem ->
                    selected = selectedItem
                    badgeCallback?.invoke(selectedItem)
                }
                badge.clickableBadge(clickableBadge)
                badge.renderIfChanged()
            }
        }
    }

    private fun boldStepTitle(): SpannableString {
        // One-based position: selected at index 2 of five options gives 3, and a null index gives
        // 1.
        val indexSelected = (optionsList.indexOrNull(selected) ?: 0) + 1
        val bolded = indexSelected.toString()
        //Bold selected position
        val boldStepTitle: SpannableString = SpannableString("$bolded/${optionsList.size}")
        boldStepTitle.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            bolded.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        //Colour total "steps" and '/'
        val color = context.color(R.color.font_more_details)
        // Colours from the end of the bolded number to the end of the text, here the /5 part.
        boldStepTitle.setSpan(
            ForegroundColorSpan(color),
            bolded.length,
            boldStepTitle.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return boldStepTitle
    }

    fun clickableBadge(isStepBarClickable: Boolean) {
        // Does not request a render; the new flag reaches the badge on the next renderTitle.
        clickableBadge = change(clickableBadge, isStepBarClickable)
    }

    fun options(optionsList: List<MenuPickItem>) {
        this.optionsList = change(this.optionsList, optionsList)
        renderIfChanged()
    }

    fun selected(item: MenuPickItem) {
        selected = change(selected, item)
        renderIfChanged()
    }

    fun badgeCallback(badgeCallback: ((selectedItem: MenuPickItem) -> Unit)?) {
        this.badgeCallback = change(this.badgeCallback, badgeCallback)
    }

}
