/*
 * Builds a full-size vertical panel: a one-dip divider, a single-line title, and a
 * DatasheetTemplatesFeedComponent filling the rest of the space. title() and datasheetCategoryId()
 * only store values; view() reads them, so they take effect on the next render. The category id is
 * passed on to the feed component only after it has been set.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class DatasheetTemplateLayout(context: Context) : RelativeLayoutComponent(context) {
    // Text of the heading; it stays empty until title() is called.
    private var title: String = ""
    internal var datasheetCategoryId : Int? = null

    override fun view() {

        size(MATCH_PARENT, MATCH_PARENT)
        linearLayout {
            orientation(LinearLayout.VERTICAL)
            size(MATCH_PARENT, MATCH_PARENT)
            backgroundColor(context.color(R.color.background_primary))

            renderDivider()
            renderTitle()

            // Anvil runs this attribute block on each render, so the feed gets the category id
            // again every time this layout re-renders.
            v(DatasheetTemplatesFeedComponent::class.java) {
                val view = Anvil.currentView<DatasheetTemplatesFeedComponent>()
                size(MATCH_PARENT, MATCH_PARENT)
                // Null means no category was set, and in that case the feed receives no id.
                datasheetCategoryId?.let {
                    view.datasheetCategoryId(it)
                }
            }
        }
    }

    private fun renderDivider() {
        imageView {
            size(MATCH_PARENT, context.dp(R.dimen.border_one_dip))
            backgroundResource(R.drawable.performance_divider)
        }
    }

    private fun renderTitle() {
        textView {
            size(WRAP_CONTENT, WRAP_CONTENT)
            margin(context.dp(R.dimen.margin_x_medium), context.dp(R.dimen.margin_large),
                    0, context.dp(R.dimen.margin_x_medium))
            text(title)
            textColor(context.color(R.color.font_basic))
            textSize(context.sp(R.dimen.title_text_size))
            Font.fontWeight(context, FontWeight.W500)

            ellipsize(TextUtils.TruncateAt.END)
            // With maxLines 1 and END truncation, a long title ends in an ellipsis instead of
            // wrapping.
            maxLines(1)
        }
    }

    fun title(title: String) { this.title = title }
    fun datasheetCategoryId(datasheetCategoryId: Int) {
        this.datasheetCategoryId = datasheetCategoryId
    }
}
