/*
 * Renders a tappable card for one EavTemplate: a folder icon, the template title, a line giving
 * how many datasheets belong to it, and a right arrow. content() stores the template and reads its
 * count from the global store state. After that, the overridden hasChanged/onChanged hooks refresh
 * the count whenever the per-template count map differs. view() draws nothing until a template is
 * set, so content() has to be called before the card shows anything. Tapping the card opens
 * DatasheetItemsActivity for the current template.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.RelativeLayout

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.datasheets.DatasheetItemsActivity
import br.com.pelnolio.pms.ui.components.anvil.ReactiveRelativeComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavTemplate

import java.util.Locale

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class DatasheetTemplateCard(context: Context) : ReactiveRelativeComponent(context) {
    // View id of the left icon; the text column is anchored to its right
    companion object { val leftIcon = RelativeLayout.generateViewId() }

    // Number of datasheets for the current template, looked up by template id; it stays 0 when the
    // map has no entry.
    private var datasheetCount : Int = 0
    private var datasheetTemplate : EavTemplate? = null
    // Color of the title text; it holds black, since
    // ColorStateList.valueOf(Color.BLACK).defaultColor is that same color.
    private var statusColor: Int = ColorStateList.valueOf(Color.BLACK).defaultColor

    override fun view() {
        // Without a template there is nothing to show, so the card renders empty until content()
        // has run.
        val datasheetTemplate = datasheetTemplate ?: return

        linearLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            gravity(RelativeLayout.CENTER_VERTICAL)
            orientation(LinearLayout.HORIZONTAL)
            relativeLayout {
                size(MATCH_PARENT, WRAP_CONTENT)
                val horizontalPadding : Int = context.dp(R.dimen.padding_medium)
                val verticalPadding : Int = context.dp(R.dimen.padding_default)
                padding(horizontalPadding, verticalPadding)

                renderFields(datasheetTemplate)
            }
            // Anvil runs init once, when the view is created, so the listener reads the field at
            // tap time instead of capturing this render's local, and opens the template set most
            // recently; a tap with no template does nothing.
            init { Anvil.currentView<View>().setOnClickListener { this@DatasheetTemplateCard.datasheetTemplate?.let { DatasheetItemsActivity.open(context, it) } } }
        }
    }

    private fun renderFields(datasheetTemplate: EavTemplate) {
        relativeLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            padding(0, context.dp(R.dimen.padding_default))
            backgroundResource(R.drawable.rounded_light_action_button)

            renderLeftIcon()
            linearLayout {
                // Places the text column to the right of the sibling whose id is leftIcon, the
                // view id generated once in the companion.
                toRightOf(leftIcon)
                orientation(LinearLayout.VERTICAL)
                renderTitle(datasheetTemplate)
                renderItemsText()
            }
            renderRightIcon()
        }
    }

    private fun renderLeftIcon() {
        imageView {
            id(leftIcon)
            alignParentLeft()
            centerVertical()
            margin(context.dp(R.dimen.margin_medium), 0, context.dp(R.dimen.margin_medium), 0)

            size(context.dp(R.dimen.icon_xxx_medium), context.dp(R.dimen.icon_xxx_medium))
            backgroundResource(R.drawable.ic_circle_folder)
        }
    }

    private fun renderTitle(datasheetTemplate: EavTemplate) {
        textView {
            textSize(context.sp(R.dimen.subtitle_text_size))
            Font.fontWeight(context, FontWeight.W500)
            text(datasheetTemplate.title)
            textColor(statusColor)
        }
    }

    private fun renderItemsText() {
        textView {
            textSize(context.sp(R.dimen.subheading_text_size))
            Font.fontWeight(context, FontWeight.W400)
            // For example, a count of 3 shows as 3 followed by the lowercased plural string.
            text("$datasheetCount ${getItemsText()}")
            textColor(context.color(R.color.font_alternate))
        }
    }

    private fun renderRightIcon() {
        imageView {
            alignParentRight()
            centerVertical()
            margin(0, 0, context.dp(R.dimen.margin_medium), 0)

            size(context.dp(R.dimen.icon_medium), context.dp(R.dimen.icon_medium))
            backgroundResource(R.drawable.ic_keyboard_arrow_right_24px)
            backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_badge)))
        }
    }

    // Reacts only to changes in the per-template count map; other AppState changes do not update
    // the card.
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean =
        newState.datasheetCountByTemplate != oldState
                .datasheetCountByTemplate

    override fun onChanged(state: AppState) {
        setDatasheetCount(state)
    }

    // Counts of 0 and 1 take the singular R.string.item, and only counts above 1 take
    // R.string.items; the result is lowercased in the device's default locale.
    private fun getItemsText(): String = getString(if (datasheetCount > 1) R.string.items else R.string.item).
        toLowerCase(Locale.getDefault())

    fun content(datasheetTemplate: EavTemplate) {
        // Stores the new template first, so that setDatasheetCount looks up the count under the
        // new template's id.
        this.datasheetTemplate = change(this.datasheetTemplate, datasheetTemplate)
        setDatasheetCount(DpmsApplication.redukt.state)
    }

    private fun setDatasheetCount(state: AppState) {
        // Looks up the current template's id in the store's count map; a missing entry yields 0.
        val storeDatasheetCount = state.datasheetCountByTemplate[datasheetTemplate?.id] ?: 0
        datasheetCount = change(datasheetCount, storeDatasheetCount)
        this.renderIfChanged()
    }
}
