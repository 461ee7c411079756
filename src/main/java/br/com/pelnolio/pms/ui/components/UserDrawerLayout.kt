/*
 * Draws a user side drawer as an Anvil view. Each call to view() reads the AppState held by
 * DpmsApplication.redukt and shows the user name and work position at the top. Below them comes a
 * menu block with "what's new" and "sync now" rows, then a logout button, with a version bar
 * pinned to the bottom. Placement relies on RelativeLayout rules keyed by the companion's
 * generated ids, so views refer to one another by id. Logout and sync taps go through nullable
 * callbacks that the owner sets with onClickLogout and onClickSync; until those are set, the taps
 * do nothing.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.view.Gravity.CENTER
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout

import androidx.core.view.ViewCompat

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.NewFeaturesActivity
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import com.pelnolio.pms.sync.models.AppState

import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class UserDrawerLayout(context: Context) : RelativeLayoutComponent(context) {

    // These ids are generated once per process and shared by every instance, so below() and
    // similar rules can name sibling views.
    companion object {
        val whatsNewId = RelativeLayout.generateViewId()
        val userId = RelativeLayout.generateViewId()
        val workPositionId = RelativeLayout.generateViewId()
        val itemsId = RelativeLayout.generateViewId()
        val logoutId = RelativeLayout.generateViewId()
        val syncNowId = RelativeLayout.generateViewId()
    }

    // Held as fields and read only when a click happens, so a callback set after rendering still
    // takes effect.
    private var onClickLogout: (() -> Unit)? = null
    private var onClickSync: (() -> Unit)? = null

    // The call order is not the on-screen order: the logout button is declared before the items
    // block, yet below(itemsId) places it under that block, because RelativeLayout resolves these
    // rules by id.
    override fun view() {
        size(MATCH_PARENT, MATCH_PARENT)
        backgroundColor(context.color(R.color.background_dark))
        // If the state has no user, the name and work position render as empty text.
        val state = DpmsApplication.redukt.state
        renderUser(state)
        renderWorkPosition(state)
        renderLogoutButton()
        renderVersionBar()
        renderItems()
    }

    private fun renderUser(state: AppState) {
        textView {
            id(userId)
            size(WRAP_CONTENT, WRAP_CONTENT)
            margin(0, context.dp(R.dimen.margin_x_huge), 0, 0)
            alignParentTop()
            centerHorizontal()
            text(state.getUserName())
            textColor(context.color(R.color.font_user_drawer))
            Font.fontWeight(context, FontWeight.W500)
            textSize(context.sp(R.dimen.title_section_text_size))
        }
    }

    private fun renderWorkPosition(state: AppState) {
        textView {
            id(workPositionId)
            below(userId)
            size(WRAP_CONTENT, WRAP_CONTENT)
            margin(0, context.dp(R.dimen.margin_xx_default), 0, context.dp(R.dimen.margin_huge))
            centerHorizontal()
            text(state.getUserWorkPosition())
            textColor(context.color(R.color.font_user_drawer))
            Font.fontWeight(context, FontWeight.W500)
            textSize(context.sp(R.dimen.subheading_text_size))
        }
    }

    private fun renderItems() {
        relativeLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            id(itemsId)
            below(workPositionId)
            padding(context.dp(R.dimen.padding_xx_medium), 0)

            // This row gets no belowId, so it sits at the top of the items block; the sync row
            // passes whatsNewId so it stacks beneath it.
            renderItemMenu(whatsNewId, R.drawable.ic_card_giftcard, getString(R.string.whats_new)) {
                val intent = Intent(context, NewFeaturesActivity::class.java)
                context.startActivity(intent)
            }
            renderItemMenu(syncNowId, R.drawable.ic_autorenew, getString(R.string.sync_now), whatsNewId) {
                // Does nothing while no sync callback has been set.
                onClickSync?.invoke()
            }
        }
    }

    private fun renderLogoutButton() {
        textView {
            id(logoutId)
            below(itemsId)
            size(MATCH_PARENT, context.dp(R.dimen.logout_button_height))
            backgroundResource(R.drawable.background_logout_btn)
            margin(context.dp(R.dimen.margin_xx_medium), context.dp(R.dimen.margin_huge), context.dp(R.dimen.margin_xx_medium), 0)
            centerHorizontal()
            gravity(CENTER)
            text(getString(R.string.logout))
            Font.fontWeight(context, FontWeight.W500)
            textColor(context.color(R.color.font_user_drawer))
            textSize(context.sp(R.dimen.subheading_text_size))
            // The listener is reset on every render, and it reads onClickLogout only when clicked.
            Anvil.currentView<View>().setOnClickListener { onClickLogout?.invoke() }
        }
    }

    private fun renderItemMenu(id: Int, icon: Int, title: String, belowId: Int? = null,
                               click: () -> Unit) {
        relativeLayout {
            id(id)
            size(MATCH_PARENT, context.dp(R.dimen.main_navigation_bar_item_size))
            // Without a belowId, the row is aligned to the top of its parent by default.
            belowId?.let { below(it) }
            // Each call generates a new id, shared only by this row's icon and text, so itemText
            // can place the label to the right of this row's icon.
            val imageId = ViewCompat.generateViewId()
            itemDivider { alignParentTop() }
            itemIcon(imageId, icon)
            itemText(imageId, title)
            itemDivider { alignParentBottom() }
            // Anvil runs init only when the view is first created, so the row's click listener is
            // attached once.
            init {
                Anvil.currentView<View>().setOnClickListener { click() }
            }
        }
    }

    // The callback runs inside the imageView block, so alignParentTop or alignParentBottom applies
    // to this divider.
    private fun itemDivider(alignmentCallback: () -> Unit) {
        imageView {
            alignmentCallback()
            size(MATCH_PARENT, context.dp(R.dimen.user_drawer_divider_height))
            margin(context.dp(R.dimen.margin_xx_default), 0, context.dp(R.dimen.margin_xx_default), 0)
            backgroundResource(R.drawable.user_drawer_divider)
        }
    }

    private fun itemIcon(imageId: Int, icon: Int) {
        imageView {
            id(imageId)
            centerVertical()
            alignParentLeft()
            margin(context.dp(R.dimen.margin_default), 0, context.dp(R.dimen.margin_xx_default), 0)
            size(context.dp(R.dimen.icon_default), context.dp(R.dimen.icon_default))
            backgroundResource(icon)
            backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_user_drawer)))
        }
    }

    private fun itemText(imageId: Int, title: String) {
        textView {
            toRightOf(imageId)
            centerVertical()
            size(WRAP_CONTENT, WRAP_CONTENT)
            text(title)
            textSize(context.sp(R.dimen.subtitle_text_size))
            Font.fontWeight(context, FontWeight.W500)
            textColor(context.color(R.color.font_user_drawer))
        }
    }

    private fun AppState.getUserName(): String {
        // Returns an empty string when there is no user.
        return user?.name ?: ""
    }

    private fun AppState.getUserWorkPosition(): String {
        // An empty string results if the user, employee, work position or description is missing
        // at any step.
        return user?.employee(this)?.workPosition(this)?.description ?: ""
    }

    fun onClickLogout(onClickLogout: () -> Unit) {
        this.onClickLogout = onClickLogout
    }

    fun onClickSync(onClickSync: () -> Unit) {
        this.onClickSync = onClickSync
    }

    private fun renderVersionBar() {
        v(VersionBar::class.java) {
            // The current view is cast to VersionBar so its own color setter can be called.
            val bar = Anvil.currentView<View>() as VersionBar
            margin(0, 0, 0, bar.context.dp(R.dimen.margin_x_large))
            bar.color(bar.context.color(R.color.font_user_drawer))
            alignParentBottom()
            centerHorizontal()
        }
    }
}
