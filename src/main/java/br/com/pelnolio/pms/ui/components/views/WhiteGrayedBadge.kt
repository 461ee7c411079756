/*
 * Anvil FrameLayout component that draws one centered text badge on a rounded grey-bordered
 * background. view() reads content, badgeTextColor and textBackground on every render, so the
 * setters change what the next render shows. Only content() asks for a render itself.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class WhiteGrayedBadge(context: Context) : FrameLayoutComponent(context) {
    // Null until content() is called.
    var content: String? = null
    private var badgeTextColor = context.color(R.color.font_alternate)
    private var textBackground = R.drawable.rounded_grey_border_badge

    override fun view() {
        textView {
            size(MATCH_PARENT, WRAP_CONTENT)
            padding(context.dp(R.dimen.padding_default), context.dp(R.dimen.padding_tiny))
            backgroundResource(textBackground)
            text(content)
            textSize(context.sp(R.dimen.body_text_size))
            textColor(badgeTextColor)
            gravity(Gravity.CENTER)
            Font.fontWeight(context, FontWeight.W500)
        }
    }

    // An equal string returns early and skips a render.
    fun content(content: String) {
        if (this.content == content) {
            return
        }

        this.content = content
        render()
    }

    // Stores the color without rendering; it appears the next time view() runs.
    fun badgeTextColor(badgeTextColor: Int) {
        if (this.badgeTextColor == badgeTextColor) {
            return
        }

        this.badgeTextColor = badgeTextColor
    }

    // Takes a drawable resource id and only stores it; view() applies it on its next run.
    fun textBackground(textBackground: Int) {
        if (this.textBackground == textBackground) {
            return
        }

        this.textBackground = textBackground
    }
}
