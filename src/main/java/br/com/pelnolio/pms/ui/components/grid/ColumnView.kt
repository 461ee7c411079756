/*
 * Renders each grid entry as a label followed by its value, giving entries in a row equal weights
 * so full rows split the width evenly; the value is drawn through the base class's default
 * FormattedColumn with an alternate font color.
 */
package br.com.pelnolio.pms.ui.components.grid

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.ColumnFormatted

import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class ColumnView(context: Context) : BaseGridView(context) {

    override fun renderLineElements(content: ColumnFormatted) {
        linearLayout {
            size(0, WRAP_CONTENT)
            // Picture entries stack the label above the value; all other types place them side by
            // side.
            orientation(if (content.type == "picture") LinearLayout.VERTICAL else LinearLayout.HORIZONTAL)
            gravity(Gravity.CENTER_VERTICAL)
            weight(1f / numberElementsPerLine)
            renderTitleIconElement(content.label)
            renderContentElement(content.value, content.type, content.description)
        }
    }

    private fun renderTitleIconElement(identifier: String) {
        textView {
            size(WRAP_CONTENT, WRAP_CONTENT)
            padding(0, dp(context, R.dimen.padding_default))
            margin(0, 0, dp(context, R.dimen.margin_small), dp(context, R.dimen.margin_default))
            // getLabel falls back to the raw identifier, so unknown keys still show, followed by a
            // colon.
            text("${GridHelper.getLabel(context, identifier)}: ")
            titleSize(sp(context, R.dimen.subheading_text_size))
            ellipsize(TextUtils.TruncateAt.END)
            textColor(color(context, R.color.font_more_details))
        }
    }

    private fun renderContentElement(content: Any?, type: String?, description: String?) {
        renderDefaultElement(content, type, description, textColor = color(context, R.color.font_alternate))
    }

}
