/*
 * Runs the login screen as a state-driven activity. On creation it requests a network check and an
 * app-version check, and it starts an in-app update check tied to the login layout's view id. It
 * redraws only when one of six state fields changes. After sign-in, it either reports that login
 * completed (when there are no projects) or schedules a sync and moves on to subproject selection.
 * Update results are forwarded to `UpdatesUtils`, and the update listener is removed in `onStop`.
 */
package br.com.pelnolio.pms.ui.activities

import android.content.Intent
import android.view.View
import android.view.ViewGroup

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.NotificationBanner
import br.com.pelnolio.pms.ui.components.login.LoginLayout
import br.com.pelnolio.pms.utils.UpdatesUtils

import com.google.android.play.core.appupdate.AppUpdateManager
import com.pelnolio.pms.sync.models.AppState

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class LoginActivity : StateActivity() {

    private var appUpdateManager: AppUpdateManager? = null

    override fun initialState() {
        ActionCreator.getInstance().checkNetwork()
        ActionCreator.getInstance().verifyAppVersion()
        appUpdateManager = UpdatesUtils.checkForUpdate(
                context = this.baseContext,
                activity = this,
                layoutId = loginActivityId
        )
    }

    companion object {
        /**
         * Generated once per process and shared by `content`, which assigns it to the
         * `LoginLayout`, and by the update check, which receives the same id.
         */
        var loginActivityId: Int = View.generateViewId()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UpdatesUtils.handleUpdatesResult(requestCode, resultCode)
    }

    /**
     * Only these six fields trigger `onChanged`. All other state changes are ignored here.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean =
            newState.authenticating != oldState.authenticating
                    || newState.signedIn != oldState.signedIn
                    || newState.notifications != oldState.notifications
                    || newState.hasNetwork != oldState.hasNetwork
                    || newState.projects != oldState.projects
                    || newState.minAppVersion != oldState.minAppVersion


    override fun onChanged(state: AppState) {
        if(!state.signedIn) {
            return
        }
        // With no projects yet, only `loginCompleted` is dispatched and the activity stays open. A
        // later projects change calls `onChanged` again.
        if (state.projects.isEmpty()) {
            ActionCreator.getInstance().loginCompleted()
        } else {
            ActionCreator.getInstance().scheduleSync()
            SubprojectSelectionActivity.open(this, LoginActivity::class.simpleName)
            // Finishing after opening the next screen keeps the login activity out of the back
            // stack.
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        // The safe call skips unregistering when the update check returned no manager.
        appUpdateManager?.unregisterListener(UpdatesUtils.installStateUpdatedListener)
    }

    override fun content() {
        DSL.v(NotificationBanner::class.java) {
            (Anvil.currentView<View>() as NotificationBanner).apply {
                // The banner spans the full width above the login layout and takes only the height
                // it needs.
                BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        DSL.v(LoginLayout::class.java) {
            (Anvil.currentView<View>() as LoginLayout).apply {
                DSL.id(loginActivityId)
                setBackgroundColor(context.color(R.color.background_primary))
            }
        }
    }
}
