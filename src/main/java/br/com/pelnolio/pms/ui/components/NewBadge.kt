/*
 * Draws a small wrap-content pill with the new-badge background and one centered text label taken
 * from the new_badge string. The label keeps to a single line and is cut with an ellipsis at the
 * end when space runs out, so the badge never grows taller.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class NewBadge(context: Context) : LinearLayoutComponent(
    context
) {

    override fun view() {

        size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        backgroundResource(R.drawable.background_new)
        // The tiny padding sits inside the drawable background, so the background shows around the
        // text on every side.
        padding(context.dp(R.dimen.padding_tiny))

        textView {
            size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The margin is horizontal only and top and bottom are zero, so the height comes from
            // the text and the container padding.
            margin(context.dp(R.dimen.margin_small), 0)
            textSize(context.sp(R.dimen.body_text_size))
            text(context.getString(R.string.new_badge))
            textColor(context.color(R.color.font_light))
            gravity(Gravity.CENTER)
            maxLines(1)
            ellipsize(TextUtils.TruncateAt.END)

            Font.fontWeight(context, FontWeight.W500)
        }
    }

}
