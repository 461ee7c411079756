/*
 * Renders a banner on a RelativeLayout with a tinted icon at the start, a label to its right, an
 * optional second status badge and, at the end, right-hand content that defaults to a StatusBadge.
 * Setters store values through change, and view reads them on every render. Children are placed by
 * ids from the companion object, so the second badge anchors to badgeId, which is the id the
 * default right content gives its badge.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class HeaderBanner(context: Context) : RelativeLayoutComponent(context) {

    private var background: Int = R.drawable.rounded_light_action_button

    private var leftIcon: Int = R.drawable.ic_pending_24dp
    // Null leaves the status badge on its own color, because statusColor is called only once a
    // value is set.
    private var rightIconColor: Int? = null

    private var leftString: String? = null
    private var rightString: String? = null
    private var secondBadge: String? = null
    private var prefixStatus: String? = null

    // Calling rightContent replaces this lambda whole, so custom content draws no badge from
    // rightString or prefixStatus unless it draws one itself.
    private var rightContent: () -> Unit = { defaultRightContent() }

    override fun view() {
        size(MATCH_PARENT, WRAP_CONTENT)
        padding(dp(context, R.dimen.padding_xx_default))
        backgroundResource(background)

        imageView {
            id(leftIconId)
            size(dp(context,R.dimen.icon_small), dp(context, R.dimen.icon_small))
            backgroundResource(leftIcon)
            // The icon is drawn as the background, so the tint goes on the background tint list.
            backgroundTintList(ColorStateList.valueOf(color(context, R.color.icon_badge)))
            alignParentStart()
            centerVertical()
        }

        textView {
            id(leftStringId)
            size(WRAP_CONTENT, WRAP_CONTENT)
            margin(dp(context, R.dimen.margin_default), 0)
            toRightOf(leftIconId)

            text(leftString)
            textColor(color(context, R.color.font_alternate))

            centerVertical()
        }

        renderSecondBadge()
        renderRightContent()
    }

    private fun renderRightContent() = rightContent.invoke()

    fun leftString(content: String) {
        leftString = change(leftString, content)
    }

    fun rightString(content: String) {
        rightString = change(rightString, content)
    }

    fun prefixStatus(prefixStatus: String) {
        this.prefixStatus = change(this.prefixStatus, prefixStatus)
    }

    fun leftIcon(leftIcon: Int) {
        this.leftIcon = change(this.leftIcon, leftIcon)
    }

    fun rightIconColor(rightIconColor: Int) {
        this.rightIconColor = change(this.rightIconColor, rightIconColor)
    }

    fun rightContent(rightContent: () -> Unit) {
        this.rightContent = change(this.rightContent, rightContent)
    }

    // Unlike the other setters, this assigns directly without going through change.
    fun background(resource: Int) {
        background = resource
    }

    fun secondBadge(secondBadge: String?) {
        this.secondBadge = change(this.secondBadge, secondBadge)
    }

    private fun defaultRightContent() {
        v(StatusBadge::class.java) {
            val badge = Anvil.currentView<StatusBadge>()
            id(badgeId)
            rightIconColor?.let { badge.statusColor(it) }
            badge.status(rightString, prefixStatus)
            alignParentEnd()
        }
    }


    // Placed left of the status badge and hidden while there is no text to show
    private fun renderSecondBadge() {
        v(StatusBadge::class.java) {
            val badge = Anvil.currentView<StatusBadge>()
            val badgeText = secondBadge
            // Anvil's boolean visibility maps false to GONE, so a null or "" text hides the badge
            // and frees its space.
            visibility(badgeText.isNullOrEmpty().not())
            toLeftOf(badgeId)
            margin(dp(badge.context, R.dimen.margin_xx_default), 0)
            badge.status(badgeText)
        }
    }

    // These ids are generated once, when the class loads, and are shared by every banner. Each
    // banner is its own RelativeLayout, so the ids only need to be unique among its children.
    companion object {
        var leftIconId = RelativeLayout.generateViewId()
        var leftStringId = RelativeLayout.generateViewId()

        var badgeId = RelativeLayout.generateViewId()
    }
}

fun headerBanner(func: HeaderBanner.() -> Unit) = v(HeaderBanner::class.java, highOrderComponent(func))
