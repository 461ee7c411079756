/*
 * Runs ObjectBoxStorage and the ObjectBox helpers against a real store in a fresh temporary
 * directory under Robolectric. Each test builds its store before it runs and closes and deletes it
 * afterwards. Tests are skipped on hosts that are not x86_64. The tests cover loading app state
 * with its sync dates, refusing to save a sync date when no state row exists, and the request
 * title search.
 */
package com.pelnolio.pms.sync.storage

import android.app.Application
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.MyObjectBox
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.User
import com.pelnolio.pms.sync.models.batch.Search
import com.pelnolio.pms.sync.storage.objectbox.ObjectBox
import com.pelnolio.pms.sync.storage.objectbox.Queries
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.nio.file.Files
import java.util.Date

/** The state and records kept in ObjectBox. ObjectBox's JVM library is served for x86_64 only. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ObjectBoxStorageTest {

    private lateinit var dir: File

    @Before
    fun openStore() {
        assumeTrue("ObjectBox's native library exists for x86_64 only", System.getProperty("os.arch") in listOf("amd64", "x86_64"))
        dir = Files.createTempDirectory("objectbox").toFile()
        ObjectBox.build(MyObjectBox.builder().directory(dir).build())
    }

    @After
    fun closeStore() {
        // This is true only when openStore got past the architecture check. A skipped test
        // therefore neither closes a store it never built nor deletes a directory that was never
        // made.
        if (::dir.isInitialized) {
            ObjectBox.close()
            dir.deleteRecursively()
        }
    }

    private fun load(): AppState {
        var loaded: AppState? = null
        // loadContent hands the state to a callback. The `!!` below assumes the callback runs
        // before loadContent returns.
        ObjectBoxStorage.loadContent(RuntimeEnvironment.getApplication()) { loaded = it }
        return loaded!!
    }

    @Test
    fun stateRowOneKeepsItsSyncDatesAndOnlyDirtyRecordsOfComplexTypesAreLoaded() {
        val user = User(id = 7, name = "Ana", email = "ana@example.com", subprojectId = 2)
        ObjectBox.putState(AppState(signedIn = true, nextAvailableId = -3, user = user))
        val scopesDate = Date(1_700_000_000_000)
        ObjectBox.saveSyncDate("scopes", scopesDate)
        // Scope 1 is clean and scope 2 is dirty, so the load below should keep only id 2.
        ObjectBox.boxStore!!.boxFor(Scope::class.java).put(listOf(Scope(id = 1, requestId = 5), Scope(id = 2, requestId = 5, dirty = true)))

        val state = load()
        assertTrue(state.signedIn)
        assertEquals(-3, state.nextAvailableId)
        assertEquals(mapOf("scopes" to scopesDate), state.lastSyncDates)
        assertEquals("Ana", state.user?.name)
        assertEquals("only the dirty scope is loaded", setOf(2), state.scopes.keys)
    }

    @Test
    fun syncDateIsNotSavedWithoutAStateRow() {
        ObjectBox.saveSyncDate("scopes", Date())
        // Without an AppState row, saveSyncDate must not create one, so the box stays empty.
        assertEquals(0L, ObjectBox.boxStore!!.boxFor(AppState::class.java).count())
    }

    @Test
    fun requestSearchFindsTheTitlesThatContainTheQuery() {
        ObjectBox.boxStore!!.boxFor(Request::class.java).put(listOf(
                Request(id = 10, reason = "Pump overhaul"),
                Request(id = 11, reason = "Valve check"),
                Request(id = 12, reason = "New pump base")))
        // The query is lowercase while the titles are capitalised, so matching ignores case. Ids
        // 10 and 12 contain "pump" and 11 does not.
        val found = Queries.searchRequests(Search(name = "requests", query = "pump"), 0, 10)
        assertEquals(setOf(10, 12), found.map { it.id }.toSet())
    }
}
