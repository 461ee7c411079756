package br.com.pelnolio.pms

import android.app.Activity
import android.content.Intent
import android.view.View
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import pmsserver.PmsServer
import java.io.File

/**
 * A class of job tests against the PMS server stand-in, which starts before its first test (so
 * before the application) and stops after its last; with the steps the job tests share.
 */
abstract class JobTest {

    companion object {
        var server: PmsServer? = null

        @BeforeClass @JvmStatic
        fun startServer() {
            AppRun.assumeStoreLoads()
            server = AppRun.startServer()
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server?.stop()
        }

        /** The seed again: a new stand-in on the same port, which the app keeps using. */
        fun reseed() {
            val port = server!!.port
            server!!.stop()
            server = PmsServer(File("stubs/pms-server/seed.json"), port).start()
        }

        val state get() = DpmsApplication.redukt.state

        fun serverRows(table: String) = server!!.store.table(table)

        /** Opens [clazz] with the extras its callers put, as Android starts it. */
        fun open(clazz: Class<out Activity>, vararg extras: Pair<String, Any>): ActivityController<out Activity> {
            val intent = Intent(RuntimeEnvironment.getApplication(), clazz)
            extras.forEach { (key, value) -> if (value is Int) intent.putExtra(key, value) else intent.putExtra(key, value.toString()) }
            val controller = Robolectric.buildActivity(clazz, intent).setup()
            AppRun.runUntil(1) { false }
            return controller
        }

        /** Follows to [screen] and gives its window the focus, as Android does once it shows. */
        fun reach(from: ActivityController<out Activity>, screen: Class<out Activity>): ActivityController<out Activity> =
                AppRun.follow(from, screen).also {
                    assertEquals(screen, it.get().javaClass)
                    it.windowFocusChanged(true)
                    AppRun.runUntil(1) { false }
                }

        fun texts(controller: ActivityController<out Activity>) = AppRun.texts(controller.get().window.decorView)

        fun waitText(controller: ActivityController<out Activity>, part: String): List<String> {
            AppRun.runUntil { texts(controller).any { it.contains(part) } }
            return texts(controller)
        }

        /** Taps [text] in the dialog on top (an option menu, a confirmation). */
        fun tapInDialog(text: String) {
            AppRun.runUntil(3) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { AppRun.find(it.window!!.decorView, text) } != null }
            var view: View? = AppRun.find(ShadowDialog.getLatestDialog().window!!.decorView, text)
            while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
            view!!.performClick()
            AppRun.runUntil(1) { false }
        }

        fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
                ?.let { AppRun.texts(it.window!!.decorView) } ?: listOf()
    }
}
