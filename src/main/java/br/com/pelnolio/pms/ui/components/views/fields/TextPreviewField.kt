/*
 * Renders a read-only preview block on the primary background: a small muted title above larger
 * body text that is clipped to five lines with a trailing ellipsis. title() and content() only
 * store their values, and view() reads them when it builds the two text views. textPreviewField
 * lets the Anvil DSL create and configure the component inline.
 */
package br.com.pelnolio.pms.ui.components.views.fields

import android.content.Context
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.DSL.backgroundColor
import trikita.anvil.DSL.ellipsize
import trikita.anvil.DSL.maxLines
import trikita.anvil.DSL.orientation
import trikita.anvil.DSL.text
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textView
import trikita.anvil.DSL.v

class TextPreviewField(context: Context) : LinearLayoutComponent(context) {

    /**
     * Empty until title() is called, and view() then shows an empty text view rather than hiding
     * it; the same holds for content.
     */
    private var title: String = ""
    private var content: String = ""

    override fun view() {
        backgroundColor(context.color(R.color.background_primary))
        orientation(LinearLayout.VERTICAL)

        textView {
            size(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            padding(0, context.dp(R.dimen.padding_tiny))
            textColor(context.color(R.color.font_more_details))
            text(this@TextPreviewField.title)
            textSize(context.sp(R.dimen.body_text_size))
            Font.fontWeight(context, FontWeight.W400)
        }

        textView {
            size(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            text(this@TextPreviewField.content)
            padding(0, context.dp(R.dimen.padding_tiny))
            textSize(context.sp(R.dimen.subheading_text_size))
            textColor(context.color(R.color.font_basic))
            // Long content is cut after five lines, and the last visible line ends with an
            // ellipsis.
            maxLines(5)
            ellipsize(TextUtils.TruncateAt.END)
        }
    }

    fun title(title: String) {
        this.title = title
    }

    fun content(content: String) {
        this.content = content
    }

}

/**
 * Passes the Renderable that highOrderComponent builds from the caller's block to Anvil's v(),
 * together with the TextPreviewField class, so the block configures that component in the current
 * render.
 */
inline fun textPreviewField(noinline func: TextPreviewField.() -> Unit) = v(TextPreviewField::class.java, highOrderComponent(func))
