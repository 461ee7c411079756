/*
 * Lists every subproject, and confirming one selects it through ActionCreator and opens
 * MainActivity. Callers go through open, which can pass the simple class name of the previous
 * activity; that name decides what the back button does. The screen re-renders when sign-in or
 * network status changes, and it leaves for login whenever the user is signed out. The confirm
 * button is enabled only with network and a selected item.
 */
package br.com.pelnolio.pms.ui.activities

import android.content.Context
import android.content.Intent
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.views.GeneralScreenComponent
import br.com.pelnolio.pms.ui.dialogs.onClickSignOut
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Subproject
import trikita.anvil.Anvil
import trikita.anvil.DSL

/**
 * Activity to manage selection of the actual active subproject
 *
 */
class SubprojectSelectionActivity : StateActivity() {
    companion object {
        fun open(context: Context, previousActivity: String?) {
            Intent(context, SubprojectSelectionActivity::class.java)
                    .apply { if (previousActivity != null) putExtra("previousActivity", previousActivity) }
                    .run { context.startActivity(this) }
        }
    }

    private var previousActivity: String = ""

    override fun initialState() {
        // When signed out on entry, login opens and the network check is skipped.
        if (finishIfSignedOut(state)) return

        intent?.extras?.apply {
            getString("previousActivity")?.let { previousActivity = it }
        }
        ActionCreator.getInstance().checkNetwork()
    }

    override fun content() {
        // Reads the store's current state at each render instead of the inherited state field.
        val state: AppState = DpmsApplication.redukt.state
        DSL.v(GeneralScreenComponent::class.java, {
            val component: GeneralScreenComponent<Subproject> = Anvil.currentView()
            component.title(component.context.getString(R.string.select_subproject))
            component.items(state.allSubprojects)
            component.activity(this@SubprojectSelectionActivity)
            component.topBarStyle(1)
            // Needs both network and a selected item; a change in hasNetwork re-renders through
            // hasChanged.
            component.clickableBottomButton(state.hasNetwork && component.itemSelected != null)
            component.bottomBarStyle(3)
            component.onConfirmItemSelected {
                ActionCreator.getInstance().selectSubproject(it)
                startMainActivity()
            }
            component.onBackButtonPressed { onBackPressed() }
        })
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Only these two fields trigger onChanged, so other changes, such as the subproject list,
        // do not re-render.
        return newState.signedIn != oldState.signedIn || newState.hasNetwork != oldState.hasNetwork
    }

    override fun onChanged(state: AppState) {
        // Rendering still runs after a sign-out redirect.
        finishIfSignedOut(state)
        layout?.render()
    }

    private fun finishIfSignedOut(appState: AppState): Boolean {
        if (!appState.signedIn) {
            Intent(this, LoginActivity::class.java)
                    .run { startActivity(this) }
            finish()
            return true
        }
        return false
    }

    internal fun startMainActivity() {
        Intent(this, MainActivity::class.java)
                .run { startActivity(this) }
        finish()
    }

    override fun onBackPressed() {
        // Coming from login, back asks to confirm sign-out first; coming from main, it behaves as
        // usual; any other value, including empty, ignores the press.
        when (previousActivity) {
            LoginActivity::class.java.simpleName -> {
                onClickSignOut(this) {
                    super.onBackPressed()
                }
            }
            MainActivity::class.java.simpleName -> {
                super.onBackPressed()
            }
            else -> return
        }
    }
}
