/*
 * Builds a card with the Anvil DSL inside a reactive relative layout. On each render a subclass
 * fills the protected fields in buildContent, and view() turns them into a top tag, an optional
 * status badge, a header column of headings and badges, a footer tag strip and a right-hand
 * drawer. These pieces position each other through the shared ids in the companion: the header
 * sits below the top tag and left of the drawer, the drawer spans from the tag's top to the
 * header's bottom, and the footer sits below the header. A click anywhere on the card runs the
 * callback stored by clickCard.
 */
package br.com.pelnolio.pms.ui.components.cards

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.disciplineIcon
import br.com.pelnolio.pms.ui.components.StatusBadge
import br.com.pelnolio.pms.ui.components.Tag
import br.com.pelnolio.pms.ui.components.TagComponent
import br.com.pelnolio.pms.ui.components.anvil.ReactiveRelativeComponent
import br.com.pelnolio.pms.ui.components.views.ResponsibleBadge
import br.com.pelnolio.pms.ui.components.views.ScrollBadgeList
import br.com.pelnolio.pms.ui.components.views.SyncState
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import com.pelnolio.pms.sync.models.Discipline
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.Employee
import trikita.anvil.Anvil
import trikita.anvil.DSL.*

abstract class FlexibleCard constructor(context: Context) : ReactiveRelativeComponent(context) {
    // The ids are generated once and shared by every card instance, so the relative rules below
    // refer to them by these fixed values.
    companion object {
        val drawerId: Int = ViewCompat.generateViewId()

        val topTag: Int = ViewCompat.generateViewId()

        val headerLayoutId: Int = ViewCompat.generateViewId()

        val footerLayoutId: Int = ViewCompat.generateViewId()
    }

    protected var prefixStatus: String? = null

    protected var labelStatus: String? = null

    protected var headingOne: String? = null

    protected var headingTwo: String? = null

    protected var headingThree: String? = null

    protected var headingFour: String? = null

    protected var contentBadges: Map<String, String>? = null

    protected var responsible: Employee? = null

    protected var template: EavTemplate? = null

    protected var discipline: Discipline? = null

    protected var clickCard: (() -> Unit)? = null

    protected var syncState: SyncState = SyncState.DEFAULT

    protected var footerTag: Tag? = null

    protected var drawer: Boolean = false

    // This holds a color resource id, not a color value; renderFooter resolves it with
    // context.color before tinting.
    protected var footerBackgroundColor: Int = R.color.background_secondary

    private var drawerIcon: Int = R.drawable.ic_keyboard_arrow_right_24px

    abstract fun buildContent()

    override fun view() {
        // buildContent runs before any render step so the fields it sets are already in place when
        // the headings, tags and badges read them.
        buildContent()
        // -1 and -2 here and below are the match-parent and wrap-content layout sizes.
        size(-1, -2)
        backgroundResource(R.drawable.background_card)
        margin(
                context.dp(R.dimen.margin_x_medium),
                context.dp(R.dimen.margin_xx_default),
                context.dp(R.dimen.margin_x_medium),
                context.dp(R.dimen.margin_default)
        )
        renderTopTag()
        // The status badge is only added when labelStatus is non-null; prefixStatus alone never
        // shows one.
        labelStatus?.let { renderStatus(it) }
        renderHeaderLayout()
        renderFooter()
        renderRightDrawer()
        // The listener reads clickCard when a click happens, not when it is attached, so a
        // callback set later through clickCard() still takes effect.
        init {
            Anvil.currentView<View>().setOnClickListener {
                clickCard?.invoke()
            }
        }
    }

    private fun renderHeaderLayout() {
        linearLayout {
            id(headerLayoutId)
            below(topTag)
            toLeftOf(drawerId)
            size(-1, -2)
            orientation(LinearLayoutCompat.VERTICAL)
            padding(context.dp(R.dimen.margin_default))
            // A null heading adds no view at all, while a blank one still gets a text view that
            // renderHeading hides.
            headingOne?.let { renderHeadingOne(it) }
            headingTwo?.let { renderHeading(it) }
            headingThree?.let { renderHeading(it) }
            headingFour?.let { renderHeading(it) }
            renderBadges()
            renderBottomArea()
        }
    }

    private fun renderRightDrawer() {
        linearLayout {
            id(drawerId)
            // The width is fixed, but the height follows alignTop and alignBottom, so the drawer
            // stretches from the top tag down to the bottom of the header column.
            visibility(drawer)
            size(context.dp(R.dimen.margin_xxx_large), -2)
            margin(context.dp(R.dimen.margin_medium), 0, 0, 0)
            gravity(Gravity.CENTER)
            backgroundResource(R.drawable.request_card_drawer)
            alignParentRight()
            alignTop(topTag)
            alignBottom(headerLayoutId)
            imageView {
                size(
                        context.dp(R.dimen.icons_actionBar_default_size),
                        context.dp(R.dimen.icons_actionBar_default_size)
                )
                layoutGravity(Gravity.CENTER)
                // The icon comes from drawerIcon(), defaulting to a right arrow, and is drawn as a
                // background tinted with icon_default.
                backgroundResource(drawerIcon)
                backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_default)))
            }
        }
    }

    fun clickCard(callback: () -> Unit) {
        clickCard = callback
    }

    private fun renderBadges() {
        linearLayout {
            size(-2, -2)
            orientation(LinearLayoutCompat.HORIZONTAL)
            gravity(Gravity.CENTER_VERTICAL)
            v(ResponsibleBadge::class.java) {
                val badge = Anvil.currentView<ResponsibleBadge>()
                size(-2, -2)
                margin(badge.context.dp(R.dimen.margin_default), 0, 0, 0)
                // The responsible badge shows only when a subclass overrides isResponsibleVisible
                // to return true, and it gets an employee only when responsible is non-null.
                visibility(isResponsibleVisible())
                responsible?.let { badge.responsible(it) }
            }
            v(ScrollBadgeList::class.java) {
                val list = Anvil.currentView<ScrollBadgeList>()
                size(-1, -2)
                contentBadges?.let { list.content(it) }
                padding(list.context.dp(R.dimen.padding_default), 0)
            }
        }
    }

    private fun renderHeadingOne(heading: String) {
        renderHeading(heading) {
            textColor(context.color(R.color.font_basic))
            textSize(context.sp(R.dimen.subtitle_text_size))
            Font.fontWeight(context, FontWeight.W500)
        }
    }

    // Default styling is applied first and properties runs last, so its settings win;
    // renderHeadingOne turns font_alternate, subheading size and W400 into font_basic, subtitle
    // size and W500.
    private fun renderHeading(text: String, properties: (() -> Unit)? = null) {
        textView {
            size(-1, -2)
            padding(context.dp(R.dimen.padding_default), context.dp(R.dimen.padding_tiny))
            // A text such as "  " is not blank-free, so its view is hidden rather than showing an
            // empty line.
            visibility(text.isNotBlank())
            text(text)
            textSize(context.sp(R.dimen.subheading_text_size))
            maxLines(1)
            ellipsize(TextUtils.TruncateAt.END)
            textColor(context.color(R.color.font_alternate))
            Font.fontWeight(context, FontWeight.W400)
            properties?.invoke()
        }
    }

    // This hook is empty by default; views a subclass adds here land at the end of the header
    // column, after the badges.
    open fun renderBottomArea() {
    }

    open fun renderFooter() {
        linearLayout {
            id(footerLayoutId)
            below(headerLayoutId)
            margin(0, context.dp(R.dimen.margin_small), 0, 0)
            size(-1, context.dp(R.dimen.card_footer_height))
            // Without a footerTag the strip is hidden, but its TagComponent is still created and
            // rendered with no tag.
            visibility(footerTag != null)
            backgroundResource(R.drawable.background_card_footer_grey)
            backgroundTintList(ColorStateList.valueOf(context.color(footerBackgroundColor)))
            v(TagComponent::class.java) {
                val component = Anvil.currentView<TagComponent>()
                component.background(R.color.transparent)
                margin(0, component.context.dp(R.dimen.margin_small), 0, 0)
                footerTag?.let { component.tag(it) }
                // the tag component renders its own content once configured
                component.view()
            }
        }
    }

    // This hook returns false by default, which keeps the responsible badge hidden unless a
    // subclass changes it.
    open fun isResponsibleVisible(): Boolean {
        return false
    }

    fun drawerIcon(drawerIcon: Int) {
        this.drawerIcon = drawerIcon
    }

    private fun renderTopTag() {
        // By default the tag shows the discipline icon, and its label is the template title,
        // falling back to the discipline description, then an empty string.
        var backgroundIdentifier: Int = R.drawable.ic_circle_discipline
        val disciplineIcon: Int = disciplineIcon(discipline)
        val tag = Tag(
                disciplineIcon,
                context.color(R.color.background_primary),
                template?.title ?: discipline?.description ?: "",
                context.color(R.color.font_basic)
        )
        // ERROR replaces the icon, label and label color, while SYNCING swaps only the icon and
        // background and keeps the default label; any other state leaves the default tag as built.
        if (syncState == SyncState.ERROR) {
            tag.icon = R.drawable.ic_error_no_border_24
            tag.label = getString(R.string.item_sync_failed)
            tag.labelColor = context.color(R.color.brand_red)
            tag.iconColor = null
            backgroundIdentifier = R.drawable.background_ic_circle_error
        } else if (syncState == SyncState.SYNCING) {
            tag.icon = R.drawable.ic_sync_24dp
            tag.iconColor = null
            backgroundIdentifier = R.drawable.background_ic_circle_success
        }
        v(TagComponent::class.java) {
            val component = Anvil.currentView<TagComponent>()
            id(topTag)
            alignParentLeft()
            alignParentTop()
            size(-2, -2)
            component.background(backgroundIdentifier)
            padding(component.context.dp(R.dimen.margin_default))
            component.tag(tag)
            // the tag component renders its own content once configured
            component.view()
        }
    }

    private fun renderStatus(label: String) {
        v(StatusBadge::class.java) {
            val badge = Anvil.currentView<StatusBadge>()
            margin(badge.context.dp(R.dimen.margin_default))
            badge.status(label, prefixStatus)
            toLeftOf(drawerId)
            alignParentTop()
            // The badge always sits left of the drawer id; only when the drawer flag is off is it
            // also pinned to the parent's right edge.
            if (!this@FlexibleCard.drawer) {
                alignParentRight()
            }
        }
    }
}
