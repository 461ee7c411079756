package br.com.pelnolio.pms

import br.com.pelnolio.pms.ui.activities.LoginActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pmsserver.PmsServer

@RunWith(RobolectricTestRunner::class)
class LauncherTest {

    companion object {
        private var server: PmsServer? = null

        @BeforeClass @JvmStatic
        fun startServer() {
            AppRun.assumeStoreLoads()
            server = AppRun.startServer()
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server?.stop()
        }
    }

    @Test
    fun newInstallReachesTheLoginScreen() {
        val activity = AppRun.startFromLauncher()
        assertEquals(LoginActivity::class.java, activity.javaClass)
        val state = DpmsApplication.redukt.state
        assertTrue(state.stateStarted)
        assertFalse(state.signedIn)
    }
}
