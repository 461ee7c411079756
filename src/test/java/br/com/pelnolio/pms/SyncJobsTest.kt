package br.com.pelnolio.pms

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import androidx.appcompat.app.AlertDialog
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.asyncs.synchronization.DPMS_SYNC_JOB_TAG
import br.com.pelnolio.pms.middlewares.rest.polls.PollRoutesFactory
import br.com.pelnolio.pms.ui.activities.UserDrawerActivity
import br.com.pelnolio.pms.ui.activities.scopes.ScopesActivity
import br.com.pelnolio.pms.ui.components.Gravatar
import com.evernote.android.job.Job
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobProxy
import com.evernote.android.job.util.JobCat
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.Middleware
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.api.pms.api.SyncRoutes
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.LookupFieldsValue
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.storage.objectbox.ObjectBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Pull sync, push sync (scopes), the periodic sync job, the network receiver, the sync status and
 * local persistence, each from what the user
 * does or what Android delivers, against the PMS stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SyncJobsTest : JobTest() {

    /** Each test starts from the seed: a new stand-in on the same port the app is pointed at. */
    @Before
    fun freshServer() = reseed()

    private val store get() = server!!.store
    private val app get() = RuntimeEnvironment.getApplication()

    /** A change on the server, as another user would make it. */
    private fun <T> onServer(change: pmsserver.PmsStore.() -> T): T = synchronized(store) { store.change() }

    /** The routes that have news for the next poll, as the app builds it from its last sync dates. */
    private fun news(): Map<String, Int> {
        val result = AtomicReference<Map<String, Int>>()
        SyncRoutes(state.getCredentials(), state.subproject).polling(PollRoutesFactory.getPollRoutes(state, "POLLING_ALL"),
                { polls -> result.set(polls.filter { it.news > 0 }.associate { it.name to it.news }) }, { result.set(mapOf("failed" to -1)) })
        AppRun.runUntil { result.get() != null }
        return result.get()!!
    }

    private fun waitSynced(done: () -> Boolean) = AppRun.runUntil { done() && !state.isSync }

    /** The save the edit screen makes: one field, then the save dialog's YES. */
    private fun editScopeNotes(id: Int, notes: String) {
        ActionCreator.instance.updateFlexibleColumn(state.scopes[id]!!, state.eavColumns[10]!!, notes)
        AppRun.runUntil { state.scopes[id]?.flexibleColumns?.get("notes") == notes }
        ActionCreator.instance.confirm(state.scopes[id]!!)
        settle()
    }

    /**
     * Waits until the store has worked off what is queued and what that queued in turn (the
     * formulas recalculated after a save), as a user's next tap comes after it.
     */
    private fun settle() = repeat(2) {
        val marker = "TEST_SETTLED_" + UUID.randomUUID()
        val seen = AtomicBoolean(false)
        DpmsApplication.redukt.middlewares[marker] = object : Middleware<AppState> {
            override fun before(state: AppState, action: Action<*>) = Unit
            override fun after(state: AppState, action: Action<*>) {
                if (action.name == marker) seen.set(true)
            }
        }
        DpmsApplication.redukt.dispatch(Action<Any>(marker))
        AppRun.runUntil(10) { seen.get() }
        DpmsApplication.redukt.middlewares.remove(marker)
    }

    /** The list of a request's scopes, as its request card opens it; resuming it pushes the scopes. */
    private fun openScopes(requestId: Int): ActivityController<ScopesActivity> =
            Robolectric.buildActivity(ScopesActivity::class.java,
                    Intent(app, ScopesActivity::class.java).putExtra("request_id", requestId)).setup()

    private fun setNetwork(on: Boolean) {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setDefaultNetworkActive(on)
        @Suppress("DEPRECATION")
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        AppRun.runUntil(5) { state.hasNetwork == on }
    }

    private fun openDrawer(main: ActivityController<out Activity>) {
        val gravatar = AppRun.all(main.get().window.decorView).filterIsInstance<Gravatar>().single()
        AppRun.all(gravatar).first { it.hasOnClickListeners() }.performClick()
    }

    private fun serverScope(id: Int) = onServer { find("scopes", id)?.deepCopy() }

    @Test
    fun syncNowInTheDrawerDownloadsWhatChangedAndNextPollAsksForNothingMore() {
        val main = AppRun.signIn()
        settle()
        // The first sync: the open requests of subproject 1 only (4 is done, 3 is in subproject 2),
        // stored, and the lookup column's values fetched after eav_columns, in state and stored.
        assertEquals(setOf(1, 2, 5), state.requests.keys)
        assertEquals(3L, ObjectBox.count(Request::class.java))
        AppRun.runUntil { state.lookupFieldsValue[9] != null }
        assertEquals(listOf("P-101", "P-102", "T-201"), state.lookupFieldsValue[9]!!.values.map { it.value })
        assertEquals(3, ObjectBox.boxStore!!.boxFor(LookupFieldsValue::class.java).get(9L)?.values?.size)
        assertEquals(mapOf<String, Int>(), news())

        // Another user edits scope 1 and deletes estimate service 2.
        onServer {
            touch(find("scopes", 1)!!.put("notes", "Drain the casing first"))
            delete("estimate_services", find("estimate_services", 2)!!)
        }
        assertEquals(mapOf("scopes" to 1, "estimate_services" to 1), news())
        val scopesSyncDate = state.lastSyncDates.getValue("scopes")

        openDrawer(main)
        val drawer = AppRun.follow(main, UserDrawerActivity::class.java)
        AppRun.tap(drawer.get(), app.getString(R.string.sync_now))
        waitSynced { state.scopes[1]?.flexibleColumns?.get("notes") == "Drain the casing first" }

        assertEquals("Drain the casing first", state.scopes[1]?.flexibleColumns?.get("notes"))
        assertEquals("Drain the casing first", ObjectBox.boxStore!!.boxFor(Scope::class.java).get(1L)?.flexibleColumns?.get("notes"))
        assertNull(state.estimateServices[2])
        assertNull(ObjectBox.boxStore!!.boxFor(EstimateService::class.java).get(2L))
        assertTrue(state.lastSyncDates.getValue("scopes").after(scopesSyncDate))
        assertEquals(mapOf<String, Int>(), news())
        assertNotNull(state.lastCompleteSyncDate)
    }

    @Test
    fun scopesCreatedEditedAndDeletedGoUpWhenTheirListResumes() {
        AppRun.signIn()
        // The user picks the scoping template for request 1, fills a field and saves.
        ActionCreator.instance.create(Scope.new(state, state.eavTemplates[2]!!, 1))
        AppRun.runUntil { state.scopes.values.any { it.isCreated() } }
        val localId = state.scopes.values.single { it.isCreated() }.id
        // The tag is required: the save dialog asks for it, and an update without it is held back.
        ActionCreator.instance.updateFlexibleColumn(state.scopes[localId]!!, state.eavColumns[3]!!, "P-103")
        editScopeNotes(localId, "New scope from the field")
        val uuid = state.scopes[localId]!!.uuid

        val list = openScopes(1)
        waitSynced { state.scopes[localId] == null }
        val created = state.scopes.values.single { it.uuid == uuid }
        val row = onServer { table("scopes").single { it.path("uuid").asText() == uuid }.deepCopy() }
        assertEquals(row.path("id").asInt(), created.id)
        assertEquals("New scope from the field", row.path("notes").asText())
        assertEquals(1, row.path("request_id").asInt())
        assertFalse(created.dirty)
        assertNull(ObjectBox.boxStore!!.boxFor(Scope::class.java).get(localId.toLong()))

        // Edited, then the list comes back to the front.
        editScopeNotes(created.id, "Changed on site")
        list.pause().resume()
        waitSynced { state.scopes[created.id]?.dirty == false }
        assertEquals("Changed on site", serverScope(created.id)?.path("notes")?.asText())

        // Deleted, then the list comes back to the front.
        ActionCreator.instance.delete(state.scopes[created.id]!!)
        AppRun.runUntil { state.scopes[created.id]?.pendingDestroy == true }
        list.pause().resume()
        waitSynced { state.scopes[created.id] == null }
        assertNull(serverScope(created.id))
        assertNull(ObjectBox.boxStore!!.boxFor(Scope::class.java).get(created.id.toLong()))
    }

    /** A small image on the phone, as the camera or the signature pad leaves one. */
    private fun imageFile(name: String): String {
        val file = java.io.File(app.filesDir, name)
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(4, 3, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file)
        return file.path
    }

    private fun serverPicture(uuid: String) = onServer { table("pictures").firstOrNull { it.path("uuid").asText() == uuid }?.deepCopy() }

    @Test
    fun aScopesPictureSignatureAndCommentGoUpWhenItIsSaved() {
        AppRun.signIn()
        val photo = Picture(uuid = UUID.randomUUID().toString(), localFilePath = imageFile("seal.png"), comment = "Old seal")
        val signature = Picture(uuid = UUID.randomUUID().toString(), localFilePath = imageFile("sign.png"), isSignature = true)
        ActionCreator.instance.updateFlexibleColumn(state.scopes[1]!!, state.eavColumns[13]!!, photo)
        ActionCreator.instance.updateFlexibleColumn(state.scopes[1]!!, state.eavColumns[14]!!, signature)
        AppRun.runUntil { state.scopes[1]!!.pictures.size == 1 && state.scopes[1]!!.signatures.size == 1 }
        ActionCreator.instance.confirm(state.scopes[1]!!)
        waitSynced { state.scopes[1]!!.pictures.single().isUploaded() && state.scopes[1]!!.signatures.single().isUploaded() }

        val uploaded = serverPicture(photo.uuid!!)!!
        assertEquals("Scope", uploaded.path("imageable_type").asText())
        assertEquals(1, uploaded.path("imageable_id").asInt())
        assertEquals(13, uploaded.path("eav_column_id").asInt())
        assertEquals("Old seal", uploaded.path("comment").asText())
        assertTrue(serverPicture(signature.uuid!!)!!.path("signature").asBoolean())
        assertFalse(state.scopes[1]!!.pictures.single().dirty)

        // The comment changed later goes up with the next save.
        ActionCreator.instance.savePictureComment(state.scopes[1]!!.pictures.single(), "New seal fitted")
        AppRun.runUntil { state.scopes[1]!!.pictures.single().dirty }
        ActionCreator.instance.confirm(state.scopes[1]!!)
        waitSynced { serverPicture(photo.uuid!!)?.path("comment")?.asText() == "New seal fitted" }
        assertEquals("New seal fitted", serverPicture(photo.uuid!!)?.path("comment")?.asText())
    }

    @Test
    fun aScopeTheServerRejectsIsFlaggedAndShownAndADiscardBringsBackTheServersCopy() {
        AppRun.signIn()
        // Scope 1 was deleted on the server meanwhile: its update is refused (404).
        onServer { delete("scopes", find("scopes", 1)!!) }
        editScopeNotes(1, "Edited on site")
        val list = openScopes(1)
        waitSynced { state.scopes[1]?.syncError == true && state.syncErrors["request_scope"]?.contains(1) == true }
        assertTrue(state.scopes[1]!!.syncError)
        assertTrue(ObjectBox.boxStore!!.boxFor(Scope::class.java).get(1L)!!.syncError)
        assertEquals(setOf(1), state.syncErrors["scopes"])
        val failed = app.getString(R.string.item_sync_failed)
        AppRun.runUntil(10) { AppRun.texts(list.get().window.decorView).contains(failed) }
        assertTrue(AppRun.texts(list.get().window.decorView).contains(failed))

        // Scope 2: edited, then the edit discarded: the server's copy comes back.
        editScopeNotes(2, "Not wanted")
        ActionCreator.instance.discard(state.scopes[2]!!)
        AppRun.runUntil { state.scopes[2]?.discard == true }
        list.pause().resume()
        waitSynced { state.scopes[2]?.discard == false }
        assertEquals("Isolate and drain before work.", state.scopes[2]!!.flexibleColumns["notes"])
        assertFalse(state.scopes[2]!!.dirty)
        assertEquals("Isolate and drain before work.", ObjectBox.boxStore!!.boxFor(Scope::class.java).get(2L)!!.flexibleColumns["notes"])
        assertEquals("Isolate and drain before work.", serverScope(2)?.path("notes")?.asText())
    }

    @Test
    fun thePeriodicJobPullsEveryEightHoursAndSignOutCancelsIt() {
        val main = AppRun.signIn()
        val request = JobManager.instance().getAllJobRequestsForTag(DPMS_SYNC_JOB_TAG).single()
        assertEquals(TimeUnit.HOURS.toMillis(8), request.intervalMs)
        assertEquals(TimeUnit.HOURS.toMillis(2), request.flexMs)
        assertTrue(request.requirementsEnforced())

        onServer {
            table("requests").add(JsonNodeFactory.instance.objectNode().put("id", 6).put("reason", "Leak on line 7")
                    .put("request_status_id", 1).put("subproject_id", 1).put("eav_template_id", 1)
                    .put("uuid", "5d0c9f10-0000-4000-8000-000000000106").put("created_at", stamp()).put("updated_at", stamp())
                    .put("active", true))
        }
        // What Android's job service does when the period comes.
        val result = JobProxy.Common(app, JobCat("test"), request.jobId).executeJobRequest(request, null)
        assertEquals(Job.Result.SUCCESS, result)
        waitSynced { state.requests[6] != null }
        assertEquals("Leak on line 7", state.requests[6]?.reason)

        openDrawer(main)
        val drawer = AppRun.follow(main, UserDrawerActivity::class.java)
        AppRun.tap(drawer.get(), app.getString(R.string.logout))
        AppRun.runUntil(2) { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.runUntil { !state.signedIn && ObjectBox.count(Request::class.java) == 0L }
        assertEquals(setOf<Any>(), JobManager.instance().getAllJobRequestsForTag(DPMS_SYNC_JOB_TAG))
        assertEquals(0L, ObjectBox.count(Request::class.java))
    }

    @Test
    fun anEditMadeOfflineGoesUpWhenTheNetworkComesBack() {
        AppRun.signIn()
        setNetwork(false)
        assertFalse(state.hasNetwork)
        editScopeNotes(2, "Written in the basement")
        // Offline, the list's push sends nothing.
        val list = openScopes(2)
        AppRun.runUntil(2) { false }
        assertTrue(state.scopes[2]!!.dirty)
        assertEquals("Isolate and drain before work.", serverScope(2)?.path("notes")?.asText())
        // The list asked for the sync status: scope 2 and its request wait to be sent.
        assertEquals(setOf(2), state.dirties["scopes"])
        assertEquals(setOf(2), state.dirties["request_scope"])

        setNetwork(true)
        waitSynced { state.scopes[2]?.dirty == false && state.dirties["scopes"]?.isEmpty() == true }
        assertEquals("Written in the basement", serverScope(2)?.path("notes")?.asText())
        assertEquals(setOf<Int>(), state.dirties["scopes"])
        list.pause().stop().destroy()
    }

    @Test
    fun theStateAndRecordsSurviveARestart() {
        // An update is out: the login screen tells of it once, and saves the day it did.
        AppUpdateManagerFactory.setUpdateForTests(UpdateAvailability.UPDATE_AVAILABLE, InstallStatus.UNKNOWN)
        try {
            restart()
        } finally {
            AppUpdateManagerFactory.resetForTests()
        }
    }

    private fun restart() {
        AppRun.signIn()
        val notice = state.lastUpdateNotice
        assertNotNull(notice)
        setNetwork(false)
        editScopeNotes(2, "Kept across a restart")
        val syncDates = state.lastSyncDates
        AppRun.runUntil {
            ObjectBox.boxStore!!.boxFor(Scope::class.java).get(2L)?.dirty == true &&
                    ObjectBox.boxStore!!.boxFor(LookupFieldsValue::class.java).get(9L) != null
        }

        // The process ends and Android starts the app again from its launcher.
        DpmsApplication.redukt.stop()
        ObjectBox.close()
        app.onCreate()
        val main: Activity = AppRun.startFromLauncher()
        assertEquals("MainActivity", main.javaClass.simpleName)
        assertTrue(state.signedIn)
        assertEquals(1, state.user?.subprojectId)
        assertEquals(syncDates, state.lastSyncDates)
        assertEquals("Kept across a restart", state.scopes[2]?.flexibleColumns?.get("notes"))
        assertTrue(state.scopes[2]!!.dirty)
        assertEquals(3, state.lookupFieldsValue[9]?.values?.size)
        assertEquals(3L, ObjectBox.count(Request::class.java))
        // Already told today: the main screen does not tell again.
        assertEquals(notice, state.lastUpdateNotice)
    }
}
