/*
 * Shows a single white row with three one-line labels: the title at the start edge, the value
 * centred, and the subtitle at the end edge. value(Int) calls render() by itself, while title and
 * subtitle only store text for the next render.
 */
package br.com.pelnolio.pms.ui.components.crew

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent

import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class NumberComponent(context: Context) : RelativeLayoutComponent(context) {

    private var value: Int = 0
    private var title: String = ""
    private var subtitle: String = ""
    private var callback: (() -> Unit)? = null

    override fun view() {
        BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        DSL.orientation(LinearLayout.HORIZONTAL)
        DSL.backgroundResource(R.drawable.background_default_white)

        content()
    }

    /**
     * Applies the shared size, colour and vertical centring first, then runs properties, so each
     * caller adds its own horizontal anchor.
     */
    private fun renderText(
        value: String,
        textSize: Float,
        properties: () -> Unit
    ) {
        DSL.textView {
            BaseDSL.textSize(textSize)
            BaseDSL.text(value)
            DSL.textColor(color(context, R.color.font_alternate))
            DSL.maxLines(1)
            BaseDSL.centerVertical()

            properties()
        }
    }

    private fun content() {
        renderText(title, sp(context, R.dimen.subheading_text_size)) {
            BaseDSL.alignParentStart()
        }

        // The integer is turned into text on every render, so a negative value shows its minus
        // sign.
        renderText(value.toString(), sp(context, R.dimen.title_text_size)) {
            BaseDSL.centerInParent()
        }

        renderText(subtitle, sp(context, R.dimen.subheading_text_size)) {
            BaseDSL.alignParentEnd()
        }
    }

    fun callback(callback: () -> Unit) {
        this.callback = callback
    }

    fun setState(callback: () -> Unit) {
        callback()
        render()
    }

    /**
     * Renders immediately; wrapping this call in setState would call render() twice.
     */
    fun value(value: Int) {
        this.value = value
        render()
    }

    fun title(title: String) {
        this.title = title
    }

    fun subtitle(subtitle: String) {
        this.subtitle = subtitle
    }
}
