/*
 * Renders one tappable card for a datasheet category, with an icon, the category description and a
 * line such as "3 templates". The parent feed calls content and itemsCount to fill the two fields,
 * and view reads them when Anvil renders. Nothing is drawn until content has supplied a category.
 * Tapping the card opens DatasheetsTemplateActivity for the category the card holds at that
 * moment.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.RelativeLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.datasheets.DatasheetsTemplateActivity
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import com.pelnolio.pms.sync.models.DatasheetCategory
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.alignParentLeft
import trikita.anvil.BaseDSL.centerVertical
import trikita.anvil.BaseDSL.init
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.text
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.BaseDSL.toRightOf
import trikita.anvil.DSL.*
import java.util.Locale

class DatasheetCategoryCard(context: Context) : RelativeLayoutComponent(context) {

    /**
     * Null until content is called; the click listener reads this field itself when tapped, not a
     * copy taken at render time.
     */
    var datasheetCategory: DatasheetCategory? = null
    /**
     * Template count for the subtitle line; it stays 0 until itemsCount is called.
     */
    private var itemsCount = 0

    companion object {
        /**
         * Generated once and shared by every card; toRightOf only needs the id to be unique among
         * the children of one relativeLayout.
         */
        val leftIcon = RelativeLayout.generateViewId()
    }

    override fun view() {
        // Without a category the method returns before setting the background or adding children,
        // so the card stays empty.
        val datasheetCategory = datasheetCategory ?: return

        backgroundColor(context.color(R.color.background_primary))

        linearLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            gravity(15)
            orientation(LinearLayout.HORIZONTAL)

            relativeLayout {
                size(MATCH_PARENT, WRAP_CONTENT)
                val defaultPadding = context.dp(R.dimen.padding_medium)
                padding(defaultPadding, context.dp(R.dimen.padding_default))

                renderFields(datasheetCategory)
            }

            // In Anvil, init runs only when the view is first created, so the listener is attached
            // once rather than on every render.
            init {
                Anvil.currentView<View>().setOnClickListener {
                    this@DatasheetCategoryCard.datasheetCategory?.let {
                        DatasheetsTemplateActivity.open(context, it)
                    }
                }
            }
        }
    }

    private fun renderFields(datasheetCategory: DatasheetCategory) {
        relativeLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            padding(0, context.dp(R.dimen.padding_default))
            backgroundResource(R.drawable.rounded_light_action_button)

            renderLeftIcon()

            // Sits to the right of the icon through the shared leftIcon id, with the title stacked
            // above the count text.
            linearLayout {
                toRightOf(leftIcon)
                orientation(LinearLayout.VERTICAL)

                renderTitle(datasheetCategory)

                renderItemsText()
            }
        }
    }

    private fun renderLeftIcon() {
        imageView {
            id(leftIcon)
            alignParentLeft()
            centerVertical()

            val defaultMargin = context.dp(R.dimen.margin_medium)
            margin(defaultMargin, 0, context.dp(R.dimen.margin_medium), 0)

            val iconSize = context.dp(R.dimen.icon_default)
            size(iconSize, context.dp(R.dimen.icon_default))

            backgroundResource(R.drawable.ic_circle_done_24)
        }
    }

    private fun renderTitle(datasheetCategory: DatasheetCategory) {
        textView {
            textSize(context.sp(R.dimen.subtitle_text_size))
            Font.fontWeight(context, FontWeight.W500)
            text(datasheetCategory.description)
            textColor(context.color(R.color.font_basic))
        }
    }

    private fun renderItemsText() {
        textView {
            textSize(context.sp(R.dimen.subheading_text_size))
            Font.fontWeight(context, FontWeight.W400)

            // For example, an itemsCount of 3 gives "3 " followed by the lowercased plural string.
            text("$itemsCount ${getItemsText()}")
            textColor(context.color(R.color.font_alternate))
        }
    }

    private fun getItemsText(): String {
        // Only counts above 1 pick the plural resource, so 0 and 1 both use the singular one; the
        // text is lowercased in the device's default locale.
        val string = if (itemsCount > 1) R.string.templates else R.string.template
        return getString(string).toLowerCase(Locale.getDefault())
    }

    fun content(datasheetCategory: DatasheetCategory) {
        this.datasheetCategory = datasheetCategory
    }

    fun itemsCount(itemsCount: Int) {
        this.itemsCount = itemsCount
    }
}
