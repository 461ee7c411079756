package br.com.pelnolio.pms

import android.app.Activity
import android.graphics.Bitmap
import android.content.Intent
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import br.com.pelnolio.pms.ui.components.login.LoginComponent
import br.com.pelnolio.pms.ui.components.views.GeneralScreenComponent
import br.com.pelnolio.pms.ui.activities.InitialSplashActivity
import br.com.pelnolio.pms.ui.activities.LoginActivity
import br.com.pelnolio.pms.ui.activities.MainActivity
import br.com.pelnolio.pms.ui.activities.SubprojectSelectionActivity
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

    /**
     * Follows the screens [from] opens (after a click, say) until one stays, or until the screen
     * [until] is reached; returns its controller.
     */
    fun follow(from: ActivityController<out Activity>, until: Class<out Activity>? = null): ActivityController<out Activity> {
        var controller = from
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (controller.get().javaClass != until) {
            var next: Intent? = null
            runUntil(10) { app.nextStartedActivity?.also { next = it } != null }
            val intent = next ?: return controller
            controller.pause().stop()
            if (controller.get().isFinishing) controller.destroy()
            @Suppress("UNCHECKED_CAST")
            val clazz = Class.forName(intent.component!!.className) as Class<Activity>
            controller = Robolectric.buildActivity(clazz, intent).setup()
        }
        runUntil(1) { false }
        return controller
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

    fun find(view: View, text: String): View? = when {
        view is TextView && view.text?.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    fun all(view: View): List<View> =
            listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else listOf()

    /** Taps the nearest view with a click listener that holds [text]. */
    fun tap(activity: Activity, text: String) {
        var view: View? = find(activity.window.decorView, text)
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        runUntil(1) { false }
    }

    /**
     * Signs the seed user in as a user does (launcher, login fields, the subproject screen and its
     * confirm button) and waits out the first download; returns the main screen's controller.
     */
    fun signIn(subproject: String = "Unit 1 - Mechanical"): ActivityController<out Activity> {
        val state = { DpmsApplication.redukt.state }
        val login = follow(Robolectric.buildActivity(InitialSplashActivity::class.java).setup(), LoginActivity::class.java)
        val activity = login.get()
        activity.findViewById<TextView>(LoginComponent.emailTextId)!!.setText("field.user@example.com")
        activity.findViewById<TextView>(LoginComponent.passwordTextId)!!.setText("field-pass-1")
        val button = activity.findViewById<View>(LoginComponent.loginButtonId)!!
        runUntil(5) { button.isEnabled }
        button.performClick()
        runUntil { state().signedIn && state().projects.isNotEmpty() }
        val selection = follow(login, SubprojectSelectionActivity::class.java)
        tap(selection.get(), subproject)
        val screen = all(selection.get().window.decorView).filterIsInstance<GeneralScreenComponent<*>>().single()
        (0 until screen.childCount).map { screen.getChildAt(it) }
                .single { it is ImageView && it.hasOnClickListeners() }.performClick()
        val main = follow(selection, MainActivity::class.java)
        runUntil(60) { state().requests.isNotEmpty() && !state().isSync }
        return main
    }
}
