/*
 * Renders the header of a datasheet's details review. On the primary background it draws three
 * centered single-line rows: the formatted ID, the item label with the formatted number, and the
 * template's category and title joined by a bullet. The first two rows read the flexible passed to
 * renderGeneralContent, while the third reads the component's own flexible property.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.BaseDetailsReview
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.text
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.DSL.backgroundColor
import trikita.anvil.DSL.gravity
import trikita.anvil.DSL.maxLines
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textView

class DatasheetDetailsComponent(context: Context) :
    BaseDetailsReview(context) {

    override fun renderGeneralContent(flexible: FlexibleEditable) {
        backgroundColor(context.color(R.color.background_primary))
        textView {
            size(MATCH_PARENT, WRAP_CONTENT)
            gravity(Gravity.CENTER)
            textSize(context.sp(R.dimen.title_text_size))
            textColor(context.color(R.color.font_basic))
            // Only the first row has a top margin, which sets the block apart from what sits above
            // it; the later rows add only bottom margins.
            margin(
                0, context.dp(R.dimen.margin_medium),
                0, context.dp(R.dimen.margin_xx_default)
            )
            // The ID goes through TextFormatter.getNumber with the context, so it matches the
            // formatting of the number row below.
            text("ID ${TextFormatter.getNumber(context, flexible.id)}")
            maxLines(1)
            Font.fontWeight(context, FontWeight.W500)
        }
        textView {
            size(MATCH_PARENT, WRAP_CONTENT)
            gravity(Gravity.CENTER)
            textSize(context.sp(R.dimen.title_text_size))
            textColor(context.color(R.color.font_basic))
            margin(0, 0, 0, context.dp(R.dimen.margin_xx_default))
            text("${context.getString(R.string.item)} ${TextFormatter.getNumber(context, flexible.number)}")
            maxLines(1)
            Font.fontWeight(context, FontWeight.W500)
        }
        textView {
            size(MATCH_PARENT, WRAP_CONTENT)
            gravity(Gravity.CENTER)
            textSize(context.sp(R.dimen.subtitle_text_size))
            textColor(context.color(R.color.font_alternate))
            margin(0, 0, 0, context.dp(R.dimen.margin_medium))
            // These getters read the inherited flexible property, not this method's parameter. If
            // they have no template, both parts are empty and the row shows just " • ".
            text("$datasheetCategory • $datasheetName")
            maxLines(1)
        }
    }

    /**
     * Returns an empty string when flexible, its eavTemplate or the description is null.
     */
    private val datasheetCategory: String
        get() = flexible?.eavTemplate?.datasheetCategoryDescription ?: ""

    private val datasheetName: String
        get() = flexible?.eavTemplate?.title ?: ""
}
