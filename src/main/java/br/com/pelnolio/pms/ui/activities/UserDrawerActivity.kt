/*
 * Builds a user drawer screen with Anvil: a dark action bar holds an exit icon that acts as Back,
 * and the body is a full-screen UserDrawerLayout whose logout and sync callbacks lead to logout
 * and sync. Logout passes a callback to onClickSignOut that opens LoginActivity in a fresh task.
 * Sync records the event with AnswersUtils, asks ActionCreator to sync everything and then leaves
 * the screen.
 */
package br.com.pelnolio.pms.ui.activities

import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.UserDrawerLayout
import br.com.pelnolio.pms.ui.dialogs.onClickSignOut
import br.com.pelnolio.pms.utils.AnswersUtils
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class UserDrawerActivity : ReactiveActivity() {

    override fun buildActionBar() {
        DSL.relativeLayout {
            BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, dp(R.dimen.top_action_bar_height))
            DSL.backgroundColor(color(R.color.background_dark))

            exitButton()
        }
    }

    private fun exitButton() {
        DSL.imageView {
            BaseDSL.size(dp(R.dimen.icon_xx_tiny), dp(R.dimen.icon_xx_tiny))
            BaseDSL.alignParentLeft()
            BaseDSL.centerVertical()
            BaseDSL.margin(dp(R.dimen.margin_default))
            DSL.imageResource(R.drawable.ic_clear)
            DSL.backgroundTintList(ColorStateList.valueOf(color(R.color.icon_user_drawer)))

            // The listener is attached inside init, which Anvil runs once when the view is created
            // rather than on every render.
            BaseDSL.init { Anvil.currentView<View>().setOnClickListener { onBackPressed() } }
        }
    }

    override fun content() {
        DSL.relativeLayout {
            BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            DSL.v(UserDrawerLayout::class.java) {
                val layout = Anvil.currentView<UserDrawerLayout>()
                BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                layout.onClickLogout { logout() }
                layout.onClickSync { sync() }
            }
        }
    }

    internal fun logout() = onClickSignOut(this) {
        val intent = Intent(this, LoginActivity::class.java).apply {
            // NEW_TASK combined with CLEAR_TASK wipes the existing back stack, so Back from the
            // login screen cannot return here.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }

        startActivity(intent)
    }

    internal fun sync() {
        AnswersUtils.syncByMenu(state)
        ActionCreator.instance.syncAll()
        // Closes the drawer right after the sync is requested.
        activity.onBackPressed()
    }

}
