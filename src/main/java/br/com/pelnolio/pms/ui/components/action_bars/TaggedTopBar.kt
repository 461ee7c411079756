/*
 * Renders the title area of a top action bar as a single-line title followed by a centred tag
 * badge. The badge shows a fixed label and the tag text in upper case. The tag text is stored by
 * tagTitle through change from TopActionBar and read again on each renderTitle. That setter does
 * not itself request a render.
 */
package br.com.pelnolio.pms.ui.components.action_bars

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.views.BadgeComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import java.util.Locale
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class TaggedTopBar(context: Context) : TopActionBar(context) {

    companion object {
        /**
         * Shared by every instance; the title view positions itself to the left of the badge
         * through this id.
         */
        val tagTitleId = View.generateViewId()
    }

    // Empty until tagTitle is called, in which case the badge value is an empty string.
    private var tagTitle: String = ""

    override fun renderTitle(title: String?) {
        relativeLayout {
            size(FILL, WRAP)
            orientation(LinearLayout.HORIZONTAL)
            toRightOf(leftMenuItemId)
            toLeftOf(rightMenuItemId)
            centerVertical()
            margin(
                context.dp(R.dimen.margin_default),
                0,
                context.dp(R.dimen.margin_default),
                context.dp(R.dimen.margin_default)
            )

            textView {
                // Full width but bounded by toLeftOf the badge, so a long title is cut with an
                // ellipsis before the badge.
                size(FILL, WRAP)
                centerVertical()
                alignParentLeft()
                toLeftOf(tagTitleId)
                Font.fontWeight(context, FontWeight.W500)
                text(title)
                textSize(context.sp(R.dimen.title_text_size))
                textColor(context.color(style.textColor))
                ellipsize(TextUtils.TruncateAt.END)
                maxLines(1)
            }

            v(BadgeComponent::class.java) {
                val badge = Anvil.currentView<View>() as BadgeComponent
                size(WRAP, WRAP)
                id(tagTitleId)
                centerInParent()
                badge.label(badge.context.getString(R.string.tag))
                // Upper-cased with the device default locale, so the same tag can render
                // differently across locales.
                badge.value(tagTitle.uppercase(Locale.getDefault()))
                badge.textSizeOfBadge(badge.context.sp(R.dimen.subheading_text_size))
                badge.fontColor(Color.WHITE)
                badge.background(R.drawable.rounded_badge_datasheet_tag)
                badge.icon(R.drawable.ic_done_white_24)
                badge.iconProperties {
                    // Tints the icon background with the primary background colour, while the
                    // badge text stays white.
                    backgroundTintList(ColorStateList.valueOf(context.color(R.color.background_primary)))
                }
                badge.view()
            }
        }
    }

    fun tagTitle(title: String) {
        tagTitle = change(tagTitle, title)
    }
}
