/*
 * Shows the start layout, then sends the user on to the main screen (and schedules a sync) when
 * signed in, or to login otherwise. content sets displayImage, and from then on hasChanged reports
 * every state change, so the next one triggers the navigation.
 */
package br.com.pelnolio.pms.ui.activities

import android.content.Intent
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.StartLayout
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import com.pelnolio.pms.sync.models.AppState
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import trikita.anvil.DSL

class SplashActivity : StateActivity() {
    private var displayImage = false
    private var signal: CountDownLatch? = null

    override fun initialState() = Unit

    /**
     * False until content has run once; after that every state change counts.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean = displayImage

    override fun onChanged(state: AppState) {
        if (displayImage) goToNextScreen()
    }

    private fun goToNextScreen() {
        val kClass =  if (state.signedIn) {
            ActionCreator.getInstance().scheduleSync()
            MainActivity::class.java
        } else {
            LoginActivity::class.java
        }

        signal = CountDownLatch(1)
        // Nothing counts this latch down, so the call always waits the full second and blocks the
        // calling thread before navigating.
        signal?.await(1, TimeUnit.SECONDS)

        startActivity(Intent(this@SplashActivity, kClass))
        finish()
        // Zero resource ids turn off the transition animation.
        overridePendingTransition(0, 0)
    }

    override fun content() {
        DSL.v(StartLayout::class.java) {
        }
        if (!displayImage) {
            displayImage = true
        }
    }
}
