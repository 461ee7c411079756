/*
 * Renders a full-width horizontal action button with an optional icon and a centred label as an
 * Anvil component. The icon and label setters store the new value and call render only when it
 * changed, and view rebuilds the layout from those fields. The click callback is stored separately
 * and read when a click happens.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class ActionButtonComponent(context: Context) : LinearLayoutComponent(context) {
    private var icon: Int? = null
    private var label: String? = null
    // The click listener reads this when a click happens, so replacing the callback needs no
    // re-render.
    private var onClick: (() -> Unit)? = null

    override fun view() {
        val mContext = context

        size(MATCH_PARENT, mContext.dp(R.dimen.bottom_action_bar_height))
        orientation(LinearLayout.HORIZONTAL)

        backgroundResource(R.drawable.rounded_blue_action_button)

        margin(mContext.dp(R.dimen.margin_default))
        gravity(Gravity.CENTER)
        imageView {
            // With no icon the image is hidden, but backgroundResource below still gets the
            // fallback drawable because it needs a non-null resource id.
            visibility(icon != null)
            margin(mContext.dp(R.dimen.margin_default))
            size(
                mContext.dp(R.dimen.icon_button_size),
                mContext.dp(R.dimen.icon_button_size)
            )
            backgroundResource(icon ?: R.drawable.ic_done_white_24)
        }
        textView {
            size(WRAP_CONTENT, MATCH_PARENT)
            text(label)
            textSize(mContext.sp(R.dimen.title_text_size))
            textColor(mContext.color(R.color.font_button_default))
            gravity(Gravity.CENTER)
        }

        // Anvil runs init only when the view is first created, so the listener is attached once
        // rather than on every render.
        init {
            Anvil.currentView<View>().setOnClickListener { onClick?.invoke() }
        }
    }

    fun onButtonClick(callback: () -> Unit) {
        onClick = callback
    }

    fun icon(icon: Int?) {
        if (this.icon == icon) return
        this.icon = icon
        render()
    }

    fun label(label: String) {
        if (this.label == label) return
        this.label = label
        render()
    }
}
