/*
 * Runs the sign-in jobs through the real screens: the splash leads to the login form, and valid
 * credentials lead on to subproject selection and then the main screen. A wrong password keeps the
 * user on the login screen with the server's message, and backing out of subproject selection
 * signs the user out. logIn is shared by every test and returns the login controller. The tests
 * then follow the next started activity from it to check where the app went.
 */
package br.com.pelnolio.pms

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import br.com.pelnolio.pms.ui.activities.LoginActivity
import br.com.pelnolio.pms.ui.activities.MainActivity
import br.com.pelnolio.pms.ui.activities.SubprojectSelectionActivity
import br.com.pelnolio.pms.ui.components.login.LoginComponent
import br.com.pelnolio.pms.ui.components.views.GeneralScreenComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Log in, pick a subproject, sign out, each from the screen a user has. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest : JobTest() {


    /** Types into the login fields, waits out their debounce until the button is on, and taps it. */
    private fun logIn(email: String, password: String): ActivityController<out Activity> {
        // Starting from the splash screen, with nobody signed in, is expected to lead to the login
        // screen.
        val login = AppRun.follow(org.robolectric.Robolectric.buildActivity(
                br.com.pelnolio.pms.ui.activities.InitialSplashActivity::class.java).setup())
        val activity = login.get()
        assertEquals(LoginActivity::class.java, activity.javaClass)
        activity.findViewById<TextView>(LoginComponent.emailTextId)!!.setText(email)
        activity.findViewById<TextView>(LoginComponent.passwordTextId)!!.setText(password)
        val button = activity.findViewById<View>(LoginComponent.loginButtonId)!!
        // The button turns on only after the fields' debounce, so the test waits up to 5 for it.
        AppRun.runUntil(5) { button.isEnabled }
        assertTrue("login button on for a valid e-mail and password", button.isEnabled)
        button.performClick()
        // Waits for either outcome: signed in, or a notification such as the server's error. The
        // valid and the wrong-password tests can then share this helper.
        AppRun.runUntil { state.signedIn || state.notifications.isNotEmpty() }
        return login
    }

    private fun openSubprojects(): ActivityController<out Activity> {
        val login = logIn("field.user@example.com", "field-pass-1")
        assertTrue(state.signedIn)
        // The selection screen lists the downloaded projects, so they must arrive before the test
        // follows to it.
        AppRun.runUntil { state.projects.isNotEmpty() }
        val selection = AppRun.follow(login)
        assertEquals(SubprojectSelectionActivity::class.java, selection.get().javaClass)
        return selection
    }

    @Test
    fun logInThenPickSubprojectStartsFirstDownload() {
        val selection = openSubprojects()
        val activity = selection.get()
        assertEquals("field.user@example.com", state.user?.email)
        val texts = AppRun.texts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Unit 1 - Mechanical", "Unit 2 - Civil")))

        AppRun.tap(activity, "Unit 2 - Civil")
        // The confirm button is the screen's floating image button (bottom bar style 3).
        val screen = AppRun.all(activity.window.decorView).filterIsInstance<GeneralScreenComponent<*>>().single()
        (0 until screen.childCount).map { screen.getChildAt(it) }
                .single { it is ImageView && it.hasOnClickListeners() }.performClick()
        // Confirming the subproject starts the first download. Requests arriving marks that it
        // ran, and the user's subproject fields become 2.
        AppRun.runUntil { state.requests.isNotEmpty() }
        assertEquals(2, state.user?.subprojectId)
        assertEquals(2, state.user?.selectedSubproject)
        assertTrue("requests downloaded", state.requests.isNotEmpty())
        val main = AppRun.follow(selection)
        assertEquals(MainActivity::class.java, main.get().javaClass)
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndStaysOnLogin() {
        val login = logIn("field.user@example.com", "wrong-pass")
        assertFalse(state.signedIn)
        assertTrue(state.notifications.toString(), state.notifications.any { it.message.contains("Invalid email or password") })
        val activity = login.get()
        // Gives the error notification time to appear on the screen before its text is checked.
        AppRun.runUntil(2) { false }
        assertTrue(AppRun.texts(activity.window.decorView).contains(activity.getString(R.string.http_unauthorized_message)))
        // Learn more shows the server's own message under the generic unauthorized text.
        AppRun.tap(activity, activity.getString(R.string.learn_more))
        val texts = AppRun.texts(activity.window.decorView)
        assertTrue(texts.toString(), texts.contains("Invalid email or password"))
        assertFalse(login.get().isFinishing)
    }

    @Test
    fun backOnSubprojectsAfterLoginSignsOut() {
        val selection = openSubprojects()
        // Back asks for confirmation, and its positive button signs out. The state then has no
        // user, and the app returns to the login screen.
        selection.get().onBackPressed()
        AppRun.runUntil(2) { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.runUntil { !state.signedIn }
        assertFalse(state.signedIn)
        assertEquals(null, state.user)
        val login = AppRun.follow(selection)
        assertEquals(LoginActivity::class.java, login.get().javaClass)
    }
}
