/*
 * Covers behaviour around a session: a process restart on stored data, in-app update offers, the
 * user drawer with its sign out, sync now and feature tour, the lost-connection banner, and
 * reporting. Each test signs in through AppRun, then acts through views found by id or by walking
 * the view tree, or by dispatching to the Redukt store. The update tests depend on test hooks in
 * AppUpdateManagerFactory and the update manager, and the banner test points BaseRoute at another
 * address, so resetStandIns puts both back after each test.
 */
package br.com.pelnolio.pms

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.payloads.EventPayload
import br.com.pelnolio.pms.ui.activities.LoginActivity
import br.com.pelnolio.pms.ui.activities.MainActivity
import br.com.pelnolio.pms.ui.activities.NewFeaturesActivity
import br.com.pelnolio.pms.ui.activities.UserDrawerActivity
import br.com.pelnolio.pms.ui.components.NotificationBanner
import br.com.pelnolio.pms.ui.components.UserDrawerLayout
import br.com.pelnolio.pms.ui.components.action_bars.MainActionBar
import br.com.pelnolio.pms.ui.extensions.sameDay
import com.github.alsadex.redukt.Redukt
import com.github.alsadex.redukt.actions.Action
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.newrelic.agent.android.NewRelic
import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.api.pms.api.routes.BaseRoute
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.storage.objectbox.ObjectBox
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.net.ServerSocket
import java.util.Date

/**
 * Restart, update and version checks, sign out from the drawer, the user drawer, the new-features
 * tour, the notification banner and reporting.
 */
@RunWith(RobolectricTestRunner::class)
class SessionJobsTest : JobTest() {


    @After
    fun resetStandIns() {
        AppUpdateManagerFactory.resetForTests()
        server?.let { BaseRoute.setEndpoint(it.baseUrl) }
    }

    /**
     * A new process on the same stored data: a fresh store with the application's reducers and
     * middlewares, which loads the stored state as DpmsApplication does.
     */
    private fun restartProcess() {
        val old = DpmsApplication.redukt
        // The old store is stopped before it is replaced, so it does no more work next to the new
        // one.
        old.stop()
        // The new store starts from an empty AppState and gets the same reducers and middlewares
        // under the same names, copied in ascending name order.
        DpmsApplication.redukt = Redukt(AppState()).also { store ->
            old.reducers.ascendingMap().forEach { (name, reducer) -> store.reducers[name] = reducer }
            old.middlewares.ascendingMap().forEach { (name, middleware) -> store.middlewares[name] = middleware }
        }
        // The stored state is loaded only after reducers and middlewares are in place, so loading
        // runs through the complete store.
        ActionCreator.instance.loadState()
    }

    private fun openDrawer(main: ActivityController<out Activity>): ActivityController<out Activity> {
        // The drawer opens from the gravatar in the action bar; its first clickable view is
        // tapped.
        val gravatar = main.get().findViewById<View>(MainActionBar.gravatarId)!!
        AppRun.all(gravatar).first { it.hasOnClickListeners() }.performClick()
        val drawer = AppRun.follow(main, UserDrawerActivity::class.java)
        assertEquals(UserDrawerActivity::class.java, drawer.get().javaClass)
        return drawer
    }

    @Test
    fun signedInRestartRoutesToTheMainScreenWithTheStoredData() {
        // The first screen is paused, stopped and destroyed before the restart, so none of it
        // stays alive.
        AppRun.signIn().pause().stop().destroy()
        // Kept to compare with the employees the restart loads from storage.
        val employees = state.employees.keys
        restartProcess()
        // The fresh store has not started yet; starting from the launcher must start it.
        assertFalse(state.stateStarted)

        val activity = AppRun.startFromLauncher()
        assertEquals(MainActivity::class.java, activity.javaClass)
        assertTrue(state.stateStarted)
        assertTrue(state.signedIn)
        assertEquals("field.user@example.com", state.user?.email)
        assertEquals(1, state.user?.subprojectId)
        assertTrue(state.subprojects.isNotEmpty())
        assertTrue("the periodic sync is scheduled", com.evernote.android.job.JobManager.instance().allJobRequests.isNotEmpty())
        assertEquals("the stored records", employees, state.employees.keys)
    }

    /**
     * Reads MainActivity's private appUpdateManager by reflection; null means the main screen did
     * not ask about updates.
     */
    private fun updateManager(main: ActivityController<out Activity>): AppUpdateManager? =
            MainActivity::class.java.getDeclaredField("appUpdateManager").apply { isAccessible = true }
                    .get(main.get()) as AppUpdateManager?

    @Test
    fun availableUpdateIsOfferedOnceADayAndTheMinimumVersionIsKept() {
        // Makes the factory report an available update, so signing in records today's notice.
        AppUpdateManagerFactory.setUpdateForTests(UpdateAvailability.UPDATE_AVAILABLE, InstallStatus.UNKNOWN)
        val main = AppRun.signIn()
        assertTrue("the notice date is kept", state.lastUpdateNotice?.sameDay(Date()) == true)
        // The notice date must be in the stored AppState row as well as in state.
        assertTrue(ObjectBox.boxStore!!.boxFor(AppState::class.java).all.first().lastUpdateNotice?.sameDay(Date()) == true)
        assertEquals("3.16.2", state.minAppVersion?.android?.version)
        // The login screen offered it today, so the main screen does not ask again.
        assertNull(updateManager(main))
    }

    @Test
    fun noUpdateStartsNoFlowAndAFinishedDownloadOffersTheRestart() {
        val main = AppRun.signIn()
        val manager = updateManager(main)!!
        // Without a stubbed update no flow starts and no notice date is set.
        assertEquals(0, manager.startedUpdateFlowsForTests)
        assertNull(state.lastUpdateNotice)

        // Simulates a finished download; the bounded run lets the snackbar show before its Restart
        // action is looked up by the string resource.
        manager.notifyInstallStatusForTests(InstallStatus.DOWNLOADED)
        AppRun.runUntil(1) { false }
        val restart = AppRun.find(main.get().window.decorView, main.get().getString(R.string.restart))
        assertNotNull("restart snackbar", restart)
        restart!!.performClick()
        // Tapping Restart must call completeUpdate exactly once.
        assertEquals(1, manager.completeUpdateCallsForTests)
    }

    @Test
    fun drawerShowsTheUserAndSignsOut() {
        val main = AppRun.signIn()
        val drawer = openDrawer(main)
        val activity = drawer.get()
        assertEquals("Dana Field", activity.findViewById<TextView>(UserDrawerLayout.userId)!!.text.toString())
        assertEquals("Supervisor", activity.findViewById<TextView>(UserDrawerLayout.workPositionId)!!.text.toString())

        activity.findViewById<View>(UserDrawerLayout.logoutId)!!.performClick()
        // Waits for the confirmation dialog, then presses its positive button.
        AppRun.runUntil(2) { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The store is wiped after the state is reduced, so the wait covers both.
        val requests = ObjectBox.boxStore!!.boxFor(com.pelnolio.pms.sync.models.Request::class.java)
        AppRun.runUntil { !state.signedIn && requests.count() == 0L }
        assertNull(state.user)
        assertTrue(state.requests.isEmpty())
        assertEquals(0, requests.count())
        // The activity the drawer starts next must be the login screen.
        val login = AppRun.follow(drawer)
        assertEquals(LoginActivity::class.java, login.get().javaClass)
    }

    @Test
    fun drawerSyncNowPullsAndCloses() {
        val main = AppRun.signIn()
        val store = server!!.store
        // Changes the row under the store's lock and bumps updated_at, so the next pull sees it as
        // changed.
        synchronized(store) {
            store.find("requests", 1)!!.put("reason", "Replace pump seals and bearings").put("updated_at", store.stamp())
        }
        val drawer = openDrawer(main)
        drawer.get().findViewById<View>(UserDrawerLayout.syncNowId)!!.performClick()
        // Sync now finishes the drawer at once, before the pull completes.
        assertTrue("the drawer closes", drawer.get().isFinishing)
        // Waits for the new reason and for isSync to clear, so a sync still running is not taken
        // as done.
        AppRun.runUntil { state.requests[1]?.reason == "Replace pump seals and bearings" && !state.isSync }
        assertEquals("Replace pump seals and bearings", state.requests[1]?.reason)
        // A successful pull leaves no notifications.
        assertTrue(state.notifications.isEmpty())
    }

    @Test
    fun whatsNewOpensTheToursFivePages() {
        val main = AppRun.signIn()
        val drawer = openDrawer(main)
        drawer.get().findViewById<View>(UserDrawerLayout.whatsNewId)!!.performClick()
        val tour = AppRun.follow(drawer, NewFeaturesActivity::class.java)
        val activity = tour.get()
        assertEquals(NewFeaturesActivity::class.java, activity.javaClass)
        // The five titles in order: the first must show at the start, and each next one after one
        // tap on the floating button.
        val titles = listOf(R.string.feature_title_one, R.string.feature_title_two, R.string.feature_title_three,
                R.string.feature_title_four, R.string.feature_title_five).map { activity.getString(it) }
        assertTrue(AppRun.texts(activity.window.decorView).toString(), AppRun.texts(activity.window.decorView).contains(titles[0]))
        val next = AppRun.all(activity.window.decorView)
                .filterIsInstance<br.com.pelnolio.pms.ui.components.FloatingActionButton>().single()
        for (title in titles.drop(1)) {
            AppRun.all(next).first { it.hasOnClickListeners() }.performClick()
            // A bounded run so the page change settles before the texts are read.
            AppRun.runUntil(1) { false }
            val texts = AppRun.texts(activity.window.decorView)
            assertTrue(texts.toString(), texts.contains(title))
        }
    }

    @Test
    fun lostConnectionShowsTheBannerAndRetryClearsIt() {
        val main = AppRun.signIn()
        // Port 0 gets a free port, which is closed again at once, so the endpoint points where
        // nothing listens and the sync fails to connect.
        val port = ServerSocket(0).use { it.localPort }
        BaseRoute.setEndpoint("http://127.0.0.1:$port")
        ActionCreator.instance.syncAll()
        AppRun.runUntil { state.notifications.isNotEmpty() }
        assertTrue(state.notifications.last().isConnectionIssue())
        val activity = main.get()
        // The banner text can appear a little after the notification, so it is awaited within a
        // bound.
        AppRun.runUntil(2) { AppRun.texts(activity.window.decorView).contains(activity.getString(R.string.something_wrong_connection)) }
        val banner = AppRun.all(activity.window.decorView).filterIsInstance<NotificationBanner>().single()
        assertEquals(View.VISIBLE, banner.visibility)

        // The endpoint is restored before the banner's trailing view is tapped, so the retry can
        // reach the server.
        BaseRoute.setEndpoint(server!!.baseUrl)
        activity.findViewById<View>(NotificationBanner.trailingId)!!.performClick()
        AppRun.runUntil { state.notifications.isEmpty() }
        // After notifications clear, a bounded run lets the banner hide before its visibility is
        // read.
        AppRun.runUntil(1) { false }
        assertEquals(View.GONE, banner.visibility)
        assertTrue(state.hasNetwork)
    }

    @Test
    fun reportingRunsWithoutTheAgentStarted() {
        AppRun.signIn()
        // The reporting agent is not started here, so these dispatches must work without it.
        assertFalse(NewRelic.isStarted())
        val store = DpmsApplication.redukt
        // Three reportable actions are dispatched with false as second argument; the assert below
        // checks that the 422 failure still reached the reducers.
        store.dispatch(Action("REQUEST_FAILED", HttpNotification("Unprocessable", 422)), false)
        store.dispatch(Action("SEND_LOG_EVENT", EventPayload("LOCATION", "no fix", Exception("no fix"))), false)
        store.dispatch(Action("LOCATION_FAILED", EventPayload("LOCATION", "no provider", null)), false)
        assertEquals("the reducers ran after the reports", 422, state.notifications.last().code)
    }
}
