/*
 * Emits, when constructed inside an Anvil render block, a horizontal row with two columns: titles
 * on the left and descriptions on the right, one pair per Line. Both columns stack their text
 * views by giving line i the id i and placing it below id i - 1. Only the descriptions are
 * highlighted with search.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.widget.LinearLayout
import br.com.pelnolio.pms.models.extensions.highlight
import br.com.pelnolio.pms.ui.extensions.bold
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class LineTextView(lines: List<Line>, val search: String? = null) {

    data class Line(
            val title: String,
            val description: String,
            val textColorTitle: ColorStateList = ColorStateList.valueOf(Color.BLACK),
            val textColorDescription: ColorStateList = ColorStateList.valueOf(Color.BLACK)
    )

    init {
        linearLayout {
            size(MATCH, WRAP)
            padding(dip(8))
            orientation(LinearLayout.HORIZONTAL)
            relativeLayout {
                size(0, WRAP)
                // With zero width, weights 3 and 7 split the row's width 30 to 70 between the
                // title and description columns.
                weight(3f)
                lines.forEachIndexed { index, l ->
                    title(index + 1, l.title, l.textColorTitle)
                }
            }

            relativeLayout {
                size(0, WRAP)
                weight(7f)
                lines.forEachIndexed { index, l ->
                    description(index + 1, l.description, l.textColorDescription)
                }
            }
        }
    }

    private fun title(
            id: Int,
            title: String,
            textColor: ColorStateList = ColorStateList.valueOf(Color.BLACK)
    ) {
        textView {
            id(id)
            below(id - 1)
            size(MATCH, WRAP)
            ellipsize(TextUtils.TruncateAt.END)
            lines(1)
            text(title)
            textSize(sip(16f))
            textColor(textColor)
            bold()
        }
    }

    private fun description(
            id: Int,
            description: String,
            textColor: ColorStateList = ColorStateList.valueOf(Color.BLACK)
    ) {
        textView {
            id(id)
            below(id - 1)
            size(MATCH, WRAP)
            ellipsize(TextUtils.TruncateAt.END)
            lines(1)
            text(description.highlight(search))
            textSize(sip(16f))
            textColor(textColor)
        }
    }

}
