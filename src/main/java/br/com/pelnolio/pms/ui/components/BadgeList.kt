/*
 * Shows badges as a horizontally scrolling row of fixed-width grey cards, each with a tinted icon,
 * a title followed by a colon, and a description. content stores a new list and re-renders every
 * time it is called, and view draws nothing while the list is empty. view walks the list and hands
 * each badge to renderLineElements, which builds the card, and then to renderContentElement, which
 * fills it.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.payloads.BadgePayload
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class BadgeList(context: Context) : LinearLayoutComponent(context) {

    private var content: List<BadgePayload> = listOf()
    // Limits both the title and the description to this many lines and cuts any overflow with an
    // ellipsis at the end.
    private var maxLinesContent = 1

    override fun view() {
        // An empty list adds no views at all, not even the scroll container.
        if (content.isEmpty()) return

        horizontalScrollView {
            // A HorizontalScrollView takes a single direct child, so all badges sit inside this
            // one horizontal row.
            linearLayout {
                size(MATCH_PARENT, WRAP_CONTENT)
                orientation(LinearLayout.HORIZONTAL)

                content.forEach { badge ->
                    linearLayout {
                        size(WRAP_CONTENT, WRAP_CONTENT)
                        orientation(LinearLayout.HORIZONTAL)
                        // This sets only a bottom margin; the space between cards comes from each
                        // card's own right margin.
                        margin(0, 0, 0, context.dp(R.dimen.margin_xx_medium))

                        renderLineElements(badge.title, badge.description, badge.icon)
                    }
                }
            }
        }
    }

    private fun renderLineElements(
        title: String,
        description: String,
        icon: Int?
    ) {
        linearLayout {
            // The card has a fixed width, so long titles or descriptions are ellipsized instead of
            // widening the card.
            size(context.dp(R.dimen.badge_list_element), WRAP_CONTENT)
            orientation(LinearLayout.VERTICAL)
            backgroundResource(R.drawable.background_badge_grey)
            padding(context.dp(R.dimen.padding_xx_default))
            margin(0, 0, context.dp(R.dimen.margin_xx_medium), 0)

            // This is called inside the vertical card, so the icon row and the two text views
            // stack from top to bottom.
            renderContentElement(title, description, icon)
        }
    }

    private fun renderContentElement(
        title: String,
        description: String,
        icon: Int?
    ) {
        linearLayout {
            orientation(LinearLayout.HORIZONTAL)
            size(MATCH_PARENT, WRAP_CONTENT)
            gravity(Gravity.LEFT)

            imageView {
                // A null icon falls back to the default done drawable, which is used both as the
                // view id and as the background.
                id(icon ?: R.drawable.ic_done_24)
                size(context.dp(R.dimen.icon_small), context.dp(R.dimen.icon_small))
                backgroundResource(icon ?: R.drawable.ic_done_24)
                backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_badge)))
                layoutGravity(Gravity.CENTER)
            }
        }
        textView {
            size(MATCH_PARENT, WRAP_CONTENT)
            gravity(Gravity.LEFT)
            padding(0, context.dp(R.dimen.padding_xx_default), 0, 0)
            text("$title:")
            textSize(context.sp(R.dimen.body_text_size))
            textColor(context.color(R.color.font_alternate))
            maxLines(maxLinesContent)
            ellipsize(TextUtils.TruncateAt.END)
            Font.fontWeight(context, FontWeight.W500)
        }
        textView {
            size(MATCH_PARENT, WRAP_CONTENT)
            gravity(Gravity.LEFT)
            padding(0, context.dp(R.dimen.padding_small), 0, 0)
            text(description)
            textSize(context.sp(R.dimen.body_text_size))
            textColor(context.color(R.color.font_alternate))
            maxLines(maxLinesContent)
            ellipsize(TextUtils.TruncateAt.END)
            Font.fontWeight(context, FontWeight.W400)
        }
    }

    fun content(content: List<BadgePayload>) {
        this.content = content
        render()
    }
}
