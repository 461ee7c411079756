/*
 * Renders a top action bar with Anvil: a header row with an optional left icon, a title and a
 * right icon, then an optional subtitle and a divider. Setters store state that the next view()
 * pass reads. title and subtitle call setHasChanged(true) only when the value really changes,
 * while the other setters just overwrite their field. view() lays out the header, subtitle and
 * divider in that order, and their RelativeLayout rules point at each other through the companion
 * ids.
 */
package br.com.pelnolio.pms.ui.components.action_bars

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.view.ViewCompat
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.payloads.StylePayload
import br.com.pelnolio.pms.ui.components.DividerComponent
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.alignParentEnd
import trikita.anvil.BaseDSL.below
import trikita.anvil.BaseDSL.centerVertical
import trikita.anvil.BaseDSL.init
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.text
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.BaseDSL.toLeftOf
import trikita.anvil.BaseDSL.toRightOf
import trikita.anvil.DSL.backgroundColor
import trikita.anvil.DSL.backgroundResource
import trikita.anvil.DSL.backgroundTintList
import trikita.anvil.DSL.ellipsize
import trikita.anvil.DSL.id
import trikita.anvil.DSL.imageView
import trikita.anvil.DSL.maxLines
import trikita.anvil.DSL.relativeLayout
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textView
import trikita.anvil.DSL.v
import trikita.anvil.DSL.visibility

open class TopActionBar(context: Context) : RelativeLayoutComponent(context) {

    /**
     * Colour resources for the background, icons and text, read on every render, so style(...)
     * takes effect on the next pass.
     */
    protected var style = whiteBarStyle()
    private var leftMenuItem: MenuItem? = null
    /**
     * Null means no right icon; a list with more than one item is shown as a single overflow icon.
     */
    private var rightMenuItems: List<MenuItem>? = null
    private var title: String? = null
    private var subtitle: String? = null
    private var dividerVisibility = true

    override fun view() {
        id(topBarId)
        size(MATCH_PARENT, WRAP_CONTENT)
        backgroundColor(context.color(style.backgroundColor))

        renderMainHeader()

        // With a subtitle, the bar itself gets a bottom margin, and the divider is anchored under
        // the subtitle instead of the header.
        subtitle?.let {
            margin(0, 0, 0, context.dp(R.dimen.margin_x_medium))
            renderSubtitle(it)
        }

        renderDivider()
    }

    private fun renderMainHeader() {
        relativeLayout {
            id(mainHeaderId)
            size(MATCH_PARENT, WRAP_CONTENT)
            margin(0, context.dp(R.dimen.margin_xx_default), 0, context.dp(R.dimen.margin_small))
            // The left ImageView is emitted even for a null item, just hidden, so the title's
            // toRightOf rule always has a sibling; the right one is absent when there are no right
            // items.
            renderLeftMenuItem(leftMenuItem)
            renderTitle(title)
            renderRightMenu()
        }
    }

    private fun renderLeftMenuItem(leftMenuItem: MenuItem?) {
        buildMenuItem(leftMenuItemId, leftMenuItem)
    }

    /**
     * Open so subclasses can replace the title view; it reads leftMenuItem to pick its left gap
     * and sits between leftMenuItemId and rightMenuItemId.
     */
    open fun renderTitle(title: String?) {
        val leftMargin =
            if (leftMenuItem != null) context.dp(R.dimen.margin_default) else context.dp(R.dimen.margin_x_medium)

        textView {
            id(titleId)
            visibility(title != null)

            centerVertical()
            margin(leftMargin, 0, context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_default))

            toRightOf(leftMenuItemId)
            toLeftOf(rightMenuItemId)

            size(MATCH_PARENT, WRAP_CONTENT)

            Font.fontWeight(context, FontWeight.W500)

            text(title)

            textSize(context.sp(R.dimen.title_text_size))

            textColor(context.color(style.textColor))
        }
    }

    private fun renderSubtitle(subtitle: String) {
        val leftMargin =
            if (leftMenuItem != null) context.dp(R.dimen.margin_subtitle_large) else context.dp(R.dimen.margin_x_medium)

        textView {
            id(subtitleId)
            size(WRAP_CONTENT, WRAP_CONTENT)

            // Sits under the header row; renderDivider in turn anchors below subtitleId whenever a
            // subtitle exists.
            below(mainHeaderId)

            margin(
                leftMargin,
                context.dp(R.dimen.margin_default),
                context.dp(R.dimen.margin_default),
                context.dp(R.dimen.margin_default)
            )

            text(subtitle)

            textSize(context.sp(R.dimen.subheading_text_size))

            textColor(context.color(R.color.font_alternate))

            Font.fontWeight(context, FontWeight.W400)

            maxLines(1)
            ellipsize(TextUtils.TruncateAt.END)
        }
    }

    protected open fun renderRightMenu() {
        // A null list renders nothing. One item shows its own icon. Three items show one more-vert
        // icon whose callback opens all three in an OptionMenu. An empty list gives firstOrNull()
        // = null, so nothing is built.
        val menuItems = rightMenuItems ?: return

        // Several items collapse into an overflow button that opens them in an OptionMenu
        val item = when {
            menuItems.size > 1 -> MenuItem(icon = R.drawable.ic_more_vert_black_24dp) {
                showMenu(menuItems)
            }
            else -> menuItems.firstOrNull()
        }

        item?.let {
            buildMenuItem(rightMenuItemId, it) {
                // Runs after buildMenuItem's own visibility(item != null), so the item's
                // visibility flag wins.
                visibility(it.visibility)
                alignParentEnd()
            }
        }
    }

    private fun showMenu(rightMenuItems: List<MenuItem>) {
        val menu = OptionMenu(context)
        menu.menuItems(rightMenuItems)
        menu.show()
    }

    /**
     * Emits one fixed-size square ImageView. A null item still produces the view, but hidden, with
     * no icon and a click that does nothing. The optional layout lambda runs after sizing and
     * centring, so callers can add rules or override visibility.
     */
    private fun buildMenuItem(iconId: Int, item: MenuItem?, layout: (() -> Unit)? = null) {
        imageView {
            id(iconId)
            visibility(item != null)

            centerVertical()
            size(context.dp(R.dimen.icons_actionBar_default_size), context.dp(R.dimen.icons_actionBar_default_size))
            layout?.invoke()

            item?.icon?.let { backgroundResource(it) }
            margin(
                context.dp(R.dimen.default_elements_horizontal_margin),
                context.dp(R.dimen.margin_default)
            )
            // Set on the current view during each render, so a tap invokes the callback of the
            // item passed in that pass.
            Anvil.currentView<View>().setOnClickListener {
                item?.callback?.invoke()
            }

            // The icon tint comes from the current style, so blackBarStyle() recolours the icons
            // as well.
            backgroundTintList(ColorStateList.valueOf(context.color(style.iconColor)))
        }
    }

    fun title(title: String?) {
        if (this.title == title) return
        this.title = title
        setHasChanged(true)
    }

    fun subtitle(subtitle: String?) {
        if (this.subtitle == subtitle) return
        this.subtitle = subtitle
        setHasChanged(true)
    }

    fun leftMenuItem(leftMenuItem: MenuItem) {
        this.leftMenuItem = leftMenuItem
    }

    fun left(icon: Int, callback: () -> Unit) {
        this.leftMenuItem = MenuItem(icon = icon, callback = callback)
    }

    /**
     * Replaces any earlier list; rightMenuItem and right likewise replace it with a one-item list.
     */
    fun rightMenuItems(rightMenuItems: List<MenuItem>) {
        this.rightMenuItems = rightMenuItems
    }

    fun rightMenuItem(rightMenuItem: MenuItem) {
        this.rightMenuItems = listOf(rightMenuItem)
    }

    fun right(icon: Int, callback: () -> Unit) {
        this.rightMenuItems = listOf(MenuItem(icon = icon, callback = callback))
    }

    fun style(style: StylePayload) {
        this.style = style
    }

    fun dividerVisibility(visibility: Boolean) {
        this.dividerVisibility = visibility
    }

    fun whiteBarStyle() = StylePayload()

    fun blackBarStyle() =
        StylePayload(R.color.background_dark, R.color.icon_top_bar_secondary, R.color.font_top_bar_secondary)

    private fun renderDivider() {
        v(DividerComponent::class.java) {
            visibility(dividerVisibility)
            // The divider follows whichever block comes last: the subtitle when set, otherwise the
            // header row.
            below(if (subtitle != null) subtitleId else mainHeaderId)
        }
    }

    companion object {
        /**
         * Generated once and shared by every TopActionBar, so each bar uses identical ids for its
         * children.
         */
        val topBarId = ViewCompat.generateViewId()
        val leftMenuItemId = ViewCompat.generateViewId()
        val titleId = ViewCompat.generateViewId()
        val subtitleId = ViewCompat.generateViewId()
        val rightMenuItemId = ViewCompat.generateViewId()
        val mainHeaderId = ViewCompat.generateViewId()
    }
}
