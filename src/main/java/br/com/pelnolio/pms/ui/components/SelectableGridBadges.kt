/*
 * Lays out a vertical grid of selectable badges with Anvil, one horizontal row per line, where
 * each badge shows a check mark, a round icon and an ellipsized title. The row count comes from
 * the size of content, while the badges drawn come from the subclass's formattedContent, whose
 * 1-based keys are split into rows of numberElementsPerLine. Setting content triggers render(),
 * but setSelectedItem and elementsPerLine only store their values, which apply on the next render.
 * The selected index decides the check mark, the circle background and the icon tint.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

abstract class SelectableGridBadges<T>(context: Context) : LinearLayoutComponent(context) {

    companion object {
        val titleId = LinearLayout.generateViewId()
        val selectedBadgeIconId = LinearLayout.generateViewId()
    }

    var callback: ((item: T) -> Unit)? = null
    // -1 matches no key, because row filtering treats keys as starting at 1, so nothing shows as
    // selected until a value is set.
    private var selectedItem = -1
    protected var content: Map<Int, Pair<T, Int?>> = mapOf()
    // Must be positive: zero makes getTotalLines divide by zero.
    protected var numberElementsPerLine = 1
    private var maxLinesContent = 2

    protected fun getSelectedItem(): Int = selectedItem

    fun setSelectedItem(selectedItem: Int) {
        this.selectedItem = selectedItem
    }

    override fun view() {
        size(MATCH_PARENT, WRAP_CONTENT)
        orientation(LinearLayout.VERTICAL)
        padding(dp(context, R.dimen.padding_medium))
        val formattedContent = formattedContent()
        repeat(getTotalLines()) { line ->
            linearLayout {
                size(MATCH_PARENT, WRAP_CONTENT)
                orientation(LinearLayout.HORIZONTAL)
                gravity(Gravity.CENTER_HORIZONTAL)
                margin(0, 0, 0, dp(context, R.dimen.margin_xx_medium))
                // Each row scans every entry and keeps keys from n*line+1 to n*line+n; with 3 per
                // line, row 0 takes keys 1 to 3 and row 1 takes keys 4 to 6. Entries past the last
                // row counted from content are never drawn.
                formattedContent.forEach { item ->
                    if (item.key <= numberElementsPerLine * line + numberElementsPerLine
                            && numberElementsPerLine * line + 1 <= item.key) {
                        renderLineElements(item.value.first, item.value.second, item.key)
                    }
                }
            }
        }
    }

    /**
     * Monta o Map de acordo com linhas e quantidade de elementos por linha respectivamente.
     */
    abstract fun formattedContent(): Map<Int, Pair<T?, Int?>>

    abstract fun renderLineElements(item: T?, icon: Int?, index: Int)

    // Emits three sibling views into whatever layout is current when called: a right-aligned check
    // row, the icon circle and the title, so the caller must provide the column that holds them.
    protected fun renderContentElement(title: String?, icon: Int?, index: Int) {
        linearLayout {
            orientation(LinearLayout.HORIZONTAL)
            size(MATCH_PARENT, dp(context, R.dimen.template_badge_element_height))
            margin(dp(context, R.dimen.padding_medium))
            gravity(Gravity.RIGHT)

            //linha de cima com o ícone de seleção no fim.
            imageView {
                id(selectedBadgeIconId)
                visibility(index == getSelectedItem())
                size(dp(context, R.dimen.icon_xx_tiny), dp(context, R.dimen.icon_xx_tiny))
                backgroundResource(R.drawable.ic_circle_done_template)
            }
        }
        linearLayout {
            orientation(LinearLayout.HORIZONTAL)
            size(dp(context, R.dimen.icon_large), dp(context, R.dimen.icon_large))
            layoutGravity(Gravity.CENTER_HORIZONTAL)
            // A null title leaves both the circle and the inner icon without a background, giving
            // an empty slot that still takes up space.
            if (title != null) {
                if (index == getSelectedItem()) {
                    backgroundResource(R.drawable.background_circle_blue)
                } else {
                    backgroundResource(R.drawable.ic_other)
                }
            }
            padding(dp(context, R.dimen.padding_xx_default))

            //icone interno do image_view circular
            imageView {
                id(icon ?: R.drawable.ic_other)
                size(MATCH_PARENT, MATCH_PARENT)
                if (title != null) {
                    backgroundResource(icon ?: R.drawable.ic_other)
                }
                layoutGravity(Gravity.CENTER)
                // The tint applies even without a title: selected badges get the light tint over
                // the blue circle, and others get the default tint.
                if (index == getSelectedItem()) {
                    backgroundTintList(ColorStateList.valueOf(color(context, R.color.icon_light)))
                } else {
                    backgroundTintList(ColorStateList.valueOf(color(context, R.color.icon_default)))
                }
            }
        }

        //nome do elemento
        textView {
            id(titleId)
            size(MATCH_PARENT, dp(context, R.dimen.review_and_approval_title))
            gravity(Gravity.CENTER)
            margin(dp(context, R.dimen.margin_small), 0)
            text(title)
            textSize(sp(context, R.dimen.subheading_text_size))
            Font.fontWeight(context, FontWeight.W500)
            textColor(color(context, R.color.font_alternate))
            maxLines(maxLinesContent)
            ellipsize(TextUtils.TruncateAt.END)
        }
    }

    /** O controle é feito de acordo com a quantidade de elementos e número desejado por linha.
     * Ex.: 5 elementos por linha recebendo 6 elementos gera 2 linhas.
     */
    private fun getTotalLines(): Int {
        // Ceiling division: 7 items at 3 per line gives 7/3 = 2, and the remainder of 1 adds a
        // row, for 3 rows. Empty content gives 0 rows.
        var contentLines = content.size / numberElementsPerLine
        if (content.size % numberElementsPerLine != 0) {
            contentLines += 1
        }
        return contentLines
    }

    fun elementsPerLine(elementsPerLine: Int) {
        numberElementsPerLine = elementsPerLine
    }

    // Replacing the content redraws at once, so call elementsPerLine first, because it does not
    // trigger a render on its own.
    fun content(content: Map<Int, Pair<T, Int?>>) {
        this.content = content
        render()
    }

    fun onGridSelected(callback: ((item: T) -> Unit)) {
        this.callback = callback
    }
}
