/*
 * Renders a Tag as an icon on a background drawable, followed by its label, in a vertically
 * centered row. The tag and background properties are set through tag() and background(), and
 * view() reads them on each pass. While there is no tag, the whole row is hidden.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class TagComponent(context: Context) : LinearLayoutComponent(context) {

    var tag: Tag? = null
    // Drawable resource drawn behind the icon; it can be replaced through background().
    var background = R.drawable.ic_circle_discipline

    override fun view() {
        gravity(Gravity.CENTER_VERTICAL)
        visibility(tag != null)
        imageView {
            size(context.dp(R.dimen.icon_small), context.dp(R.dimen.icon_small))
            padding(context.dp(R.dimen.padding_tiny))
            margin(context.dp(R.dimen.margin_default), 0)
            backgroundResource(background)
            tag?.icon?.let {
                imageResource(it)
            }
            tag?.let {
                // A null iconColor leaves the icon untinted.
                it.iconColor?.let {
                    imageTintList(ColorStateList.valueOf(it))
                }
            }
        }
        textView {
            textSize(context.sp(R.dimen.body_text_size))
            text(tag?.label)
            // labelColor is never null, so font_basic is used only when tag is null.
            textColor(tag?.let { it.labelColor } ?: context.color(R.color.font_basic))
        }
    }

    fun tag(tag: Tag) {
        this.tag = tag
    }

    fun background(resource: Int) {
        this.background = resource
    }
}
