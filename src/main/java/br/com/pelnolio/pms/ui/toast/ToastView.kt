/*
 * Anvil component that lays out a toast as a horizontal row: an icon whose drawable level comes
 * from imagePosition, then the message text. The background and text colours default to the app's
 * primary background and basic font colours. Callers can override both, as StandardToast.error
 * does. view() declares this layout each time Anvil renders the component.
 */
package br.com.pelnolio.pms.ui.toast

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent

import trikita.anvil.DSL.*

class ToastView(
    context: Context,
    private val imagePosition: Int,
    val message: String,
    private val backgroundColor: Int = context.color(R.color.background_primary),
    private val fontColor: Int = context.color(R.color.font_basic)
) : LinearLayoutComponent(context) {

    override fun view() {
        size(MATCH_PARENT, WRAP_CONTENT)
        orientation(LinearLayout.HORIZONTAL)
        padding(context.dp(R.dimen.padding_medium))
        backgroundResource(R.drawable.background_toast)
        // The tint recolours the toast background drawable with backgroundColor, so one drawable
        // serves every colour.
        backgroundTintList(ColorStateList.valueOf(backgroundColor))

        imageView {
            size(WRAP_CONTENT, WRAP_CONTENT)
            margin(0, 0, context.dp(R.dimen.margin_xx_default), 0)
            gravity(Gravity.CENTER_VERTICAL)
            imageResource(R.drawable.ic_toast)
            // The drawable level is the icon type, for example 3 for
            // StandardToast.ICON_TYPE_ERROR.
            imageLevel(imagePosition)
        }

        textView {
            size(WRAP_CONTENT, WRAP_CONTENT)
            // layoutGravity centres the view in the row, and gravity centres the text inside it.
            layoutGravity(Gravity.CENTER_VERTICAL)
            gravity(Gravity.CENTER_VERTICAL)
            textColor(fontColor)
            text(message)
        }
    }
}
