/*
 * Anvil DSL helpers that add styled TextViews to the layout currently being rendered, so they only
 * work when called inside an Anvil render block. title sets the text, padding, color, weight and a
 * fixed scaled font size, then runs an optional callback inside the same textView block.
 * centeredTitle builds on title by passing a callback that centers the text and can attach a click
 * handler.
 */
package br.com.pelnolio.pms.ui.components.views

import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import br.com.pelnolio.pms.ui.extensions.bold
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class TitleTextView {
    companion object {
        fun title(title: String, textColor: Int = Color.DKGRAY, function: (() -> Unit)? = null,
                  padding: Int = 0, isBold: Boolean = false) {
            textView {
                text(title)
                padding(padding)
                textSize(sip(FONT_SIZE))
                textColor(textColor)
                bold(isBold)
                // Runs last inside the textView block, so attribute calls in the callback apply to
                // this TextView and can override the ones set above.
                function?.invoke()
            }
        }

        fun centeredTitle(
                title: String,
                textColor: Int = Color.BLACK,
                function: (() -> Unit)? = null
        ) {
            title(title, textColor, {
                gravity(Gravity.CENTER)
                // Here the caller's function is a click handler, not extra attributes; init runs
                // once when the view is created, and Anvil.currentView returns the TextView being
                // built.
                function?.let { fn ->
                    init {
                        Anvil.currentView<View>().setOnClickListener { fn() }
                    }
                }
            })
        }

        fun screenTitle(title: String, id: Int = 0, padding: Int = dip(8), color: Int = Color.BLACK) {
            textView {
                id(id)
                size(MATCH_PARENT, WRAP_CONTENT)
                textColor(color)
                padding(padding)
                text(title)
                textSize(sip(24f))
                // Margins are left, top, right, bottom, giving 8dp on the left and 4dp below.
                margin(dip(8), 0, 0, dip(4))
                typeface(null, Typeface.BOLD)
            }
        }

        fun description(description: String, textColor: Int = Color.BLACK) {
            textView {
                text(description)
                textSize(sip(16f))
                textColor(textColor)
            }
        }

        /**
         * Size shared by title, turned into scaled pixels with sip.
         */
        private const val FONT_SIZE = 16f
    }
}
