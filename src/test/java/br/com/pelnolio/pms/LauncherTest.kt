/*
 * Starts the app as the launcher does on a new install, and checks that it reaches the login
 * screen with the redux state started and no user signed in.
 */
package br.com.pelnolio.pms

import br.com.pelnolio.pms.ui.activities.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LauncherTest : JobTest() {

    @Test
    fun newInstallReachesTheLoginScreen() {
        val activity = AppRun.startFromLauncher()
        assertEquals(LoginActivity::class.java, activity.javaClass)
        val state = DpmsApplication.redukt.state
        assertTrue(state.stateStarted)
        assertFalse(state.signedIn)
    }
}
