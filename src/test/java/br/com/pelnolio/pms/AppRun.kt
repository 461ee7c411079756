package br.com.pelnolio.pms

import android.app.Activity
import android.graphics.Bitmap
import android.content.Intent
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.com.pelnolio.pms.ui.activities.InitialSplashActivity
import org.junit.Assume.assumeTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pmsserver.PmsServer
import java.io.File

/**
 * Runs the program as Android does: the PMS stand-in server on a free port of this machine, the
 * setting that points the app at it, then (in the test) DpmsApplication and the launcher activity,
 * following each screen the app opens.
 */
object AppRun {

    /** The app's store is ObjectBox, whose JVM library is served for x86_64 only. */
    fun assumeStoreLoads() =
            assumeTrue("ObjectBox's native library exists for x86_64 only", System.getProperty("os.arch") in listOf("amd64", "x86_64"))

    /** Before the application is created: the server, and the setting DpmsApplication reads. */
    fun startServer(): PmsServer = PmsServer(File("stubs/pms-server/seed.json")).start().also {
        System.setProperty("pms.endpoint", it.baseUrl)
    }

    /** Idles the main thread while the app works, until [done] holds or the time runs out. */
    fun runUntil(seconds: Int = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Starts the launcher and follows the screens it opens until one stays; as Android does, a
     * screen that opens another is stopped, and destroyed if it finished.
     */
    fun startFromLauncher(): Activity = follow(Robolectric.buildActivity(InitialSplashActivity::class.java).setup()).get()

    /** Follows the screens [from] opens (after a click, say) until one stays; returns its controller. */
    fun follow(from: ActivityController<out Activity>): ActivityController<out Activity> {
        var controller = from
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            var next: Intent? = null
            runUntil(10) { app.nextStartedActivity?.also { next = it } != null }
            val intent = next ?: return controller
            controller.pause().stop()
            if (controller.get().isFinishing) controller.destroy()
            @Suppress("UNCHECKED_CAST")
            val clazz = Class.forName(intent.component!!.className) as Class<Activity>
            controller = Robolectric.buildActivity(clazz, intent).setup()
        }
    }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> listOf()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
