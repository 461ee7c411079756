package br.com.pelnolio.pms

import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pmsserver.PmsServer
import java.io.File

/**
 * The start (see README): the app runs to its first screen, whose picture is saved as
 * target/start-screen.png and whose texts are printed. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class StartApp {

    companion object {
        private lateinit var server: PmsServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = AppRun.startServer()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun start() {
        val activity = AppRun.startFromLauncher()
        AppRun.screenshot(activity, File("target/start-screen.png"))
        println("Screen: ${activity.javaClass.simpleName} (picture: target/start-screen.png)")
        AppRun.texts(activity.window.decorView).forEach { println("  $it") }
    }
}
