/*
 * Renders heading text views into the current Anvil layout. Each public function picks a text size
 * from a dimension resource and, where given, a color and bottom padding, then delegates to build.
 * build creates one full-width TextView with weight 0.8, medium font weight and no focus. These
 * functions must be called inside an Anvil render block, because the DSL calls attach to the view
 * being rendered.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.Colors
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

object HeaderView {

    fun subheading(context: Context, title: String, color: Int, paddingBottom: Int = 0) {
        build(
            context = context,
            size = sp(context, R.dimen.title_section_text_size),
            title = title,
            color = color,
            paddingBottom = paddingBottom
        )
    }

    fun title(context: Context, title: CharSequence) {
        build(
            context = context,
            size = sp(context, R.dimen.title_text_size),
            title = title
        )
    }

    fun title(context: Context, title: CharSequence, color: Int) {
        build(
            context = context,
            size = sp(context, R.dimen.title_text_size),
            title = title,
            color = color
        )
    }

    // Produces the same view as the two-argument title, since no color is passed and the default
    // black applies.
    fun coloredTitle(context: Context, title: CharSequence) {
      build(
            context = context,
            size = sp(context, R.dimen.title_text_size),
            title = title
        )
    }

    private fun build(
        context: Context,
        size: Float,
        title: CharSequence,
        action: (() -> Unit)? = null,
        color: Int = Colors.TEXT_DEFAULT_BLACK,
        paddingBottom: Int = 0
    ) {

        textView {
            size(MATCH_PARENT, WRAP_CONTENT)
            // paddingBottom goes through dip, so a value of 8 means 8 dp, not 8 pixels.
            padding(0, 0, 0, dip(paddingBottom))
            text(title)
            textColor(color)
            weight(0.8F)
            textSize(size)
            focusable(false)

            // No public function here passes an action, so the listener is set only when build
            // gets one, and init attaches it once when the view is created.
            if (action != null) {
                init {
                    val mView: View = Anvil.currentView()
                    mView.setOnClickListener {
                        action()
                    }
                }
            }

            Font.fontWeight(context, FontWeight.W500)
        }
    }
}
