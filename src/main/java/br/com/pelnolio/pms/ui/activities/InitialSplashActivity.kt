/*
 * Start-up activity that shows InitialStartLayout until the app state reports it has started, then
 * hands over to SplashActivity. hasChanged is true only on the false-to-true step of stateStarted,
 * and onChanged proceeds only when that flag is set. goToNextScreen then pauses, starts
 * SplashActivity and finishes itself. overridePendingTransition(0, 0) suppresses the transition
 * animation.
 */
package br.com.pelnolio.pms.ui.activities

import android.content.Intent
import android.view.View

import br.com.pelnolio.pms.ui.InitialStartLayout
import br.com.pelnolio.pms.ui.activities.base.StateActivity

import com.pelnolio.pms.sync.models.AppState

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import trikita.anvil.Anvil
import trikita.anvil.DSL

class InitialSplashActivity: StateActivity() {

    private var signal: CountDownLatch?=null
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
       return newState.stateStarted && !oldState.stateStarted
    }

    override fun onChanged(state: AppState) {
        if(!state.stateStarted) return
        goToNextScreen()
    }

    private fun goToNextScreen() {
        // Waits up to one second before moving on to the splash screen
        signal = CountDownLatch(1)
        signal?.await(1, TimeUnit.SECONDS)
        startActivity(Intent(this, SplashActivity::class.java))
        finish()
        overridePendingTransition(0,0)
    }


    override fun content() {
        DSL.v(InitialStartLayout::class.java) {
            Anvil.currentView<View>() as InitialStartLayout
        }
    }

}
