/*
 * Provides deprecated Anvil helpers for vertical text blocks. block() opens a vertical
 * LinearLayout, configures it through layout(), adds a bold title with title(), then runs the
 * caller's content lambda, which can use content() to add full-width text rows.
 */
package br.com.pelnolio.pms.ui.components.views

import android.graphics.Color
import android.graphics.Typeface
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import trikita.anvil.BaseDSL.dip
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.text
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.BaseDSL.typeface
import trikita.anvil.BaseDSL.weight
import trikita.anvil.DSL

@Deprecated("Do not use it anymore")
object DefaultViews {

    fun block(
        title: String,
        titleColor: Int = Color.GRAY,
        visibility: Boolean = true,
        content: () -> Unit
    ) {
        DSL.linearLayout {
            // Must run inside the linearLayout builder, because layout() applies its attributes to
            // the view currently being built.
            layout(visibility)
            title(title, titleColor)
            content()
        }
    }

    fun title(title: String, titleColor: Int) {
        DSL.textView {
            size(WRAP_CONTENT, WRAP_CONTENT)
            text(title)
            DSL.textColor(titleColor)
            weight(.8f)
            textSize(dip(24f))
            typeface(null, Typeface.BOLD)
        }
    }

    fun content(content: String) {
        DSL.textView {
            size(MATCH_PARENT, WRAP_CONTENT)
            text(content)
            textSize(dip(22f))
        }
    }

    fun layout(visibility: Boolean) {
        // Hides the whole block, title and content together, when visibility is false.
        DSL.visibility(visibility)
        padding(dip(10))
        // Only a bottom margin is set, which spaces consecutive blocks 10dp apart.
        margin(0, 0, 0, dip(10))
        size(MATCH_PARENT, WRAP_CONTENT)
        DSL.orientation(LinearLayout.VERTICAL)
    }
}
