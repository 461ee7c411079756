/*
 * Draws a badge as an optional small icon, a label followed by a colon and a value, all in one
 * row. A tap toggles extendedMode, which shows or hides the label. The tap also reports the value
 * to onClickBadge and re-renders. The icon, label and value setters go through change and
 * renderIfChanged from the base component. The styling setters only store a field, which takes
 * effect on the next render.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import com.pelnolio.pms.sync.extensions.shrink
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

open class BadgeComponent(context: Context) : LinearLayoutComponent(context) {
    protected var icon: Int? = null
    protected var backgroundRes: Int = R.drawable.rounded_border_badge_visible_field
    private var fontColor: Int = color(context, R.color.font_basic)
    private var fontWeight: FontWeight = FontWeight.W500
    var value: String? = null
    private var label: String? = null
    private var textSize: Float? = null
    private var backColor: Int? = null
    // Starts false and flips on every tap. The label text shows only while this is true and a
    // label is set.
    internal var extendedMode = false
    // Receives the badge value on each tap, or an empty string when value is null.
    internal var onClickBadge: ((String) -> Unit)? = null
    // Runs on the icon ImageView after the standard size, background and tint are set, so it can
    // override them.
    private var iconProperties: (ImageView.() -> Unit)? = null


    override fun view() {
        size(WRAP_CONTENT, WRAP_CONTENT)
        backgroundResource(backgroundRes)
        // The tint is applied only when backColor was set. Otherwise the background drawable keeps
        // its own colours.
        if (backColor != null) backgroundTintList(ColorStateList.valueOf(backColor!!))
        padding(dp(context, R.dimen.padding_default), dp(context, R.dimen.padding_tiny))
        gravity(Gravity.CENTER_VERTICAL)
        imageView {
            // The icon view is always created but hidden while icon is null. It is tinted with
            // fontColor so the icon matches the text.
            visibility(icon != null)
            size(dp(context, R.dimen.icon_small), dp(context, R.dimen.icon_small))
            if (icon != null)
                backgroundResource(icon!!)
            backgroundTintList(ColorStateList.valueOf(fontColor))
            iconProperties?.invoke(Anvil.currentView<ImageView>())
            margin(0, 0, dp(context, R.dimen.margin_small), 0)
        }
        // The label text is always built but stays hidden unless label is non-null and
        // extendedMode is on.
        renderText(label + ":", label != null && extendedMode)
        renderText(value, value != null)
        // Attaches the toggle listener once, when the view is created.
        init {
            Anvil.currentView<View>().setOnClickListener {
                extendedMode = !extendedMode
                onClickBadge?.invoke(value ?: "")
                render()
            }
        }
    }

    // A null visibility leaves the TextView's visibility as it was. The default true shows the
    // text.
    private fun renderText(text: String?, visibility: Boolean? = true) {
        textView {
            size(WRAP_CONTENT, WRAP_CONTENT)
            // Text passes through shrink with MAX_BADGE_SIZE. The view then ellipsizes at the end
            // and holds a single line.
            text(text?.shrink(MAX_BADGE_SIZE))
            if (visibility != null)
                visibility(visibility)
            if (textSize != null) textSize(textSize!!)
            Font.fontWeight(context, fontWeight)
            textColor(fontColor)
            gravity(Gravity.CENTER_VERTICAL)
            textAlignment(View.TEXT_ALIGNMENT_GRAVITY)
            ellipsize(TextUtils.TruncateAt.END)
            maxLines(1)
        }
    }


    fun icon(icon: Int?) {
        this.icon = change(this.icon, icon)
        renderIfChanged()
    }

    fun label(label: String) {
        this.label = change(this.label, label)
        renderIfChanged()
    }

    fun value(value: String) {
        this.value = change(this.value, value)
        renderIfChanged()
    }

    // Unlike icon, label and value, this and the setters below only store a field and do not
    // request a render.
    fun background(background: Int) {
        this.backgroundRes = background
    }

    fun textSizeOfBadge(textSize: Float) {
        this.textSize = textSize
    }

    fun fontColor(fontColor: Int) {
        this.fontColor = fontColor
    }

    fun backColor(backColor: Int) {
        this.backColor = backColor
    }

    fun fontWeight(fontWeight: FontWeight) {
        this.fontWeight = fontWeight
    }

    fun iconProperties(properties: ImageView.() -> Unit){
        iconProperties = properties
    }

    fun onClickBadge(callback: (String) -> Unit) {
        this.onClickBadge = callback
    }

    companion object {
        /**
         * Limit handed to shrink for both the label text and the value text.
         */
        const val MAX_BADGE_SIZE = 20
    }
}
