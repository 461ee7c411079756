/*
 * Draws a single image button at the bottom-end margin of a frame, with a toggleable visibility
 * and icon. visible() and icon() redraw only when their value changes, while onClickButton()
 * always forces render() so the new callback is considered. The click listener is attached only
 * when a callback exists.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.View
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class FloatingActionButton(context: Context) : FrameLayoutComponent(context) {

    var onClickButton: (() -> Unit)? = null
    private var visible = true
    private var icon: Int = R.drawable.ic_add_circle_feed

    override fun view() {
        // Visibility applies to the whole frame, not just the image.
        DSL.visibility(visible)
        DSL.imageView {
            BaseDSL.margin(0, 0, context.dp(R.dimen.margin_medium), context.dp(R.dimen.margin_medium))
            BaseDSL.size(context.dp(R.dimen.floating_button_size), context.dp(R.dimen.floating_button_size))
            DSL.backgroundResource(icon)
            onClickButton?.let { callback ->
                BaseDSL.init {
                    Anvil.currentView<View>().setOnClickListener { callback() }
                }
            }
        }
    }

    fun onClickButton(callback: () -> Unit) {
        onClickButton = callback
        // A plain render() is used because a new callback is not tracked by change().
        render()
    }

    fun visible(visibility: Boolean) {
        visible = change(visible, visibility)
        renderIfChanged()
    }

    fun icon(icon: Int) {
        this.icon = change(this.icon, icon)
        renderIfChanged()
    }
}
