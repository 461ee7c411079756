/*
 * Runs the app's AuthRoutes, SyncRoutes and ScopeRoutes against a PmsServer that each test starts
 * fresh from a seed file and stops afterwards. Routes report through ok and fail callbacks; await
 * and awaitError turn these into a blocking return that waits at most 20 seconds. The tests cover
 * login, a first full poll followed by a batch of only the routes with news, and a scope created,
 * updated and deleted, then read back through batches filtered by time. Expected ids and counts
 * come from the seed data.
 */
package com.pelnolio.pms.sync.api

import android.app.Application
import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.api.pms.api.AuthRoutes
import com.pelnolio.pms.sync.api.pms.api.ScopeRoutes
import com.pelnolio.pms.sync.api.pms.api.SyncRoutes
import com.pelnolio.pms.sync.api.pms.api.routes.BaseRoute
import com.pelnolio.pms.sync.api.pms.model.BatchContent
import com.pelnolio.pms.sync.api.pms.model.PollRoutes
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.Poll
import com.pelnolio.pms.sync.models.PollRoute
import com.pelnolio.pms.sync.models.PollRouteQuery
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.Subproject
import com.pelnolio.pms.sync.models.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pmsserver.PmsServer
import java.io.File
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * The app's own route classes (AuthRoutes, SyncRoutes, ScopeRoutes) against the PMS stand-in
 * server (stubs/pms-server), started in-process on a free port of this machine.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the routes need no app start-up, only Android's Log
class PmsServerRoutesTest {

    /**
     * lateinit because a new server is started before each test and stopped after it.
     */
    private lateinit var server: PmsServer

    @Before
    fun startServer() {
        server = PmsServer(File("stubs/pms-server/seed.json")).start()
        // The endpoint is set through BaseRoute rather than on a route instance, and this happens
        // before any test body builds a route.
        BaseRoute.setEndpoint(server.baseUrl)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun loginAcceptsTheSeededPasswordOnly() {
        val user = login()
        assertEquals(1, user.id)
        assertEquals(EMAIL, user.email)
        // The credentials are HTTP Basic credentials built from email and password; the later
        // routes take them from the user.
        assertEquals(okhttp3.Credentials.basic(EMAIL, PASSWORD), user.credentials)

        // A wrong password must reach the fail callback; awaitError fails the test if ok is called
        // instead.
        val refused = awaitError<User> { ok, fail -> AuthRoutes().login(EMAIL, "not-the-password", ok, fail) }
        assertEquals(401, refused.code)
        assertTrue(refused.message, refused.message.contains("Invalid email or password"))
    }

    @Test
    fun firstSyncPollsAndFetchesTheSubprojectsRecords() {
        val user = login()
        val subprojects = await<List<Subproject>> { ok, fail -> AuthRoutes().allowedSubprojects(user, ok, fail) }
        // The seeded user may see subprojects 1 and 2; the sync tests use 1.
        assertEquals(listOf(1, 2), subprojects.map { it.id })
        val subproject = subprojects.first { it.id == 1 }

        val routes = firstPollingRoutes()
        val polls = await<List<Poll>> { ok, fail -> SyncRoutes(user.credentials, subproject).polling(routes, ok, fail) }
        // Maps each route name to how many changed records the poll reported for it.
        val news = polls.associate { it.name to it.news }
        assertEquals(3, news["scopes"])          // the scopes of subproject 1's requests
        assertEquals(3, news["requests"])        // request 4 is done: left out by the status filter
        assertEquals(42, news["eav_columns"])   // 30, 8 for the form-column jobs, 2 datasheet-filter columns, 1 shown by a formula, 1 aggregation
        assertEquals(0, news["time_record_history_setups"])

        // Only routes with news are batched; a name missing from the poll counts as 0 and is left
        // out.
        val withNews = PollRoutes().apply { addAll(routes.filter { (news[it.name] ?: 0) > 0 }) }
        val contents = batch(user, subproject, withNews)
        // Every batched route delivers at least one page, and no other route shows up.
        assertEquals(withNews.map { it.name }.toSet(), contents.keys)
        val scopes = contents.getValue("scopes").data.map { it as Scope }
        assertEquals(listOf(1, 2, 4), scopes.map { it.id })
        assertEquals("P-101", scopes[0].flexibleColumns["equipment_tag"])
        assertNotNull(scopes[0].updatedAt)
        assertEquals(listOf(1, 2, 5), contents.getValue("requests").data.map { (it as Request).id })
        val columns = contents.getValue("eav_columns").data.map { it as EavColumn }
        // 38 ids plus 4 more make the 42 that the poll reported.
        assertEquals((1..38).toList() + listOf(51, 52, 53, 60), columns.map { it.id })   // ordered by position, as asked
    }

    @Test
    fun scopeCreateUpdateAndDeleteComeBackInTheNextBatch() {
        val user = login()
        val subproject = await<List<Subproject>> { ok, fail -> AuthRoutes().allowedSubprojects(user, ok, fail) }.first { it.id == 1 }
        val scopeRoutes = ScopeRoutes(user.credentials, subproject)

        // A negative id with new and dirty set marks a scope the server has not seen; the uuid
        // lets the created copy be matched to it.
        val local = Scope(
            id = -7, requestId = 1, quantity = 2.0, eavTemplateId = 2, dirty = true, new = true,
            uuid = "0f7a3c1e-1111-4222-8333-444455556666",
            flexibleColumns = mutableMapOf("equipment_tag" to "P-105", "seal_count" to 3)
        )
        // The third callback is turned into a failure, so await ends at once instead of waiting
        // for its timeout.
        val created = await<Scope> { ok, fail -> scopeRoutes.create(local, ok, { fail(HttpNotification("not sent", -1)) }, fail) }
        assertTrue(created.id > 0)
        assertEquals(local.uuid, created.uuid)
        assertEquals("P-105", created.flexibleColumns["equipment_tag"])
        // The copy returned by the server is no longer dirty.
        assertFalse(created.dirty)

        val updated = await<Scope> { ok, fail ->
            scopeRoutes.update(created.copy(quantity = 6.0, dirty = true), ok, { fail(HttpNotification("not sent", -1)) }, fail)
        }
        assertEquals(6.0, updated.quantity!!, 0.0)
        // The server moves updatedAt forward, which is what lets the next batch, filtered from
        // created.updatedAt, find the change.
        assertTrue(updated.updatedAt!!.after(created.updatedAt))

        // The range starts at the created scope's time, and the update is later, so one scope with
        // the new quantity comes back.
        val afterUpdate = batch(user, subproject, scopesSince(created.updatedAt!!)).getValue("scopes")
        assertEquals(listOf(6.0), afterUpdate.data.map { (it as Scope).quantity })

        await<Scope> { ok, fail ->
            scopeRoutes.remove(updated.copy(pendingDestroy = true), ok, { fail(HttpNotification("not removed", -1)) }, fail)
        }
        // After removal the scope is gone from data and is reported in inactives instead.
        val afterDelete = batch(user, subproject, scopesSince(updated.updatedAt!!)).getValue("scopes")
        assertTrue(afterDelete.data.isEmpty())
        assertEquals(listOf(created.id), afterDelete.inactives.map { it.id })
    }

    // ---------------------------------------------------------------- helpers

    private fun login(): User = await { ok, fail -> AuthRoutes().login(EMAIL, PASSWORD, ok, fail) }

    /** The routes of the app's first full poll (PollRoutesFactory "FIRST_POLLING_ALL") for a never-synced device. */
    private fun firstPollingRoutes(): PollRoutes {
        val names = listOf(
            "areas", "subareas", "projects", "column_types", "variable_types", "scopes", "estimates",
            "estimate_services", "estimate_statuses", "inspections", "inspect_statuses", "matrices", "matrix_axes",
            "matrix_cells", "eav_columns", "eav_sections", "eav_templates", "visible_fields", "contract_services",
            "service_packages", "service_packages_contract_services", "disciplines", "requests", "request_statuses",
            "employees", "formulas", "formulas_services", "work_positions", "units", "datasheets",
            "datasheet_categories", "time_record_history_setups", "eav_datasheet_filters",
            "multiple_eav_datasheet_filters", "eav_datasheet_aggregations", "eav_aggregation_functions", "progresses",
            "progress_services", "progress_histories", "progress_service_histories", "progress_statuses",
            "progress_service_statuses"
        )
        return PollRoutes().apply {
            names.forEach { name ->
                val where = mutableMapOf<String, Any>("updated_at" to range(Date(0)), "active" to true)
                // Only requests also get a status filter, limited to the four i18n ids listed.
                if (name == "requests") {
                    where["request_statuses"] = mapOf("i18n_id" to listOf("confirmed", "in_scoping", "in_planning", "in_performance"))
                }
                // Sections and columns are ordered by position and inspections by date; other
                // routes send an empty order.
                val order = when (name) {
                    "eav_sections", "eav_columns" -> mapOf("position" to "asc")
                    "inspections" -> mapOf("inspect_date" to "asc")
                    else -> mapOf()
                }
                add(PollRoute(name, PollRouteQuery(where, order)))
            }
        }
    }

    /**
     * Unlike the first poll, this query sets no active condition.
     */
    private fun scopesSince(since: Date) =
        PollRoutes().apply { add(PollRoute("scopes", PollRouteQuery(mapOf("updated_at" to range(since))))) }

    private fun range(from: Date): String {
        // UTC with a literal Z gives the ISO instant form used in the ranges.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
        // The range is "from..to", and its upper end is a year ahead, so records just written by
        // the server still fall inside it.
        return format.format(from) + ".." + format.format(Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000))
    }

    /** Runs a whole batch (all its pages) and returns what it delivered, by route name. */
    private fun batch(user: User, subproject: Subproject, routes: PollRoutes): Map<String, BatchContent<*>> {
        // Synchronized because page callbacks may arrive on another thread than the test's.
        val received = Collections.synchronizedList(mutableListOf<BatchContent<*>>())
        // batch gets a per-page callback, a completion callback and fail; the wait ends on
        // completion or failure.
        await<Unit> { ok, fail ->
            SyncRoutes(user.credentials, subproject).batch(routes, { received += it }, { ok(Unit) }, fail)
        }
        // The pages of one route are merged, with data and inactives each concatenated in arrival
        // order.
        return received.groupBy { it.name }.mapValues { (name, pages) ->
            BatchContent(name, pages.flatMap { it.data }, pages.flatMap { it.inactives })
        }
    }

    private fun <T> await(call: (ok: (T) -> Unit, fail: (HttpNotification) -> Unit) -> Unit): T {
        val result = AtomicReference<Result<T>>()
        val done = CountDownLatch(1)
        // compareAndSet(null, …) keeps the first answer, so a later callback cannot overwrite it.
        call({ result.compareAndSet(null, Result.success(it)); done.countDown() },
            { result.compareAndSet(null, Result.failure(AssertionError("${it.code}: ${it.message}"))); done.countDown() })
        assertTrue("no answer from the server", done.await(20, TimeUnit.SECONDS))
        // A failure is rethrown as an AssertionError that carries the HTTP code and message.
        return result.get().getOrThrow()
    }

    private fun <T> awaitError(call: (ok: (T) -> Unit, fail: (HttpNotification) -> Unit) -> Unit): HttpNotification {
        val result = AtomicReference<Any>()
        val done = CountDownLatch(1)
        call({ result.compareAndSet(null, it); done.countDown() }, { result.compareAndSet(null, it); done.countDown() })
        assertTrue("no answer from the server", done.await(20, TimeUnit.SECONDS))
        // A success value arriving here fails the test, because an error was expected.
        return result.get() as? HttpNotification ?: throw AssertionError("expected an error, got ${result.get()}")
    }

    companion object {
        /**
         * These must match the user in the seed file.
         */
        private const val EMAIL = "field.user@example.com"
        private const val PASSWORD = "field-pass-1"
    }
}
