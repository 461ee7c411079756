/*
 * Drives the estimate-service screens under Robolectric against a shared test server, checking
 * both the app's local state and the server's estimate_services rows. Each test signs in, opens a
 * screen with its intent extras, taps through menus, dialogs and the contract-service or package
 * cascade, then polls with runUntil until the expected change appears. A record created on the
 * device is found by its negative id, and it reaches the server only when a later screen pushes.
 * The tests then read the rows back, comparing counts taken at the start with counts at the end.
 */
package br.com.pelnolio.pms

import br.com.pelnolio.pms.ui.activities.estimates.EstimateServiceDetailsActivity
import br.com.pelnolio.pms.ui.activities.scopes.ScopeServicesActivity
import br.com.pelnolio.pms.ui.activities.scopes.ScopeItemActivity
import br.com.pelnolio.pms.ui.activities.CreateCompleteActivity
import br.com.pelnolio.pms.ui.activities.services.CascadeServiceFilterActivity
import br.com.pelnolio.pms.ui.activities.services.EstimateServiceEditActivity
import br.com.pelnolio.pms.ui.activities.services.SelectServiceActivity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import org.junit.After
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The estimate-service jobs, each started from the screen a user has. */
@RunWith(RobolectricTestRunner::class)
class EstimateServiceJobsTest : JobTest() {

    /** Each job starts from the seed: the duplicate, delete and edit jobs change the server's rows. */
    @After
    fun reseedServer() = reseed()

    @Test
    fun browseTheServicesOfAScope() {
        AppRun.signIn()
        // Scope 1 should list only services 1 and 2, so the assertFalse fails if any third
        // numbered row is shown.
        val list = open(ScopeServicesActivity::class.java, "parentId" to 1)
        val shown = waitText(list, "Seal replacement")
        assertTrue(shown.toString(), shown.containsAll(listOf("1  •  Seal replacement", "2  •  Pipe support repair")))
        assertFalse(shown.toString(), shown.any { it.contains("3  •") })
        AppRun.tap(list.get(), "2  •  Pipe support repair")
        // Tapping a row must open the details screen with that row's service id as the "id" extra.
        val details = AppRun.follow(list, EstimateServiceDetailsActivity::class.java)
        assertEquals(2, details.get().intent.getIntExtra("id", 0))
    }

    @Test
    fun viewDuplicateAndDeleteAnEstimateService() {
        AppRun.signIn()
        // Taken before the duplicate and the delete, so an unchanged count at the end means the
        // added copy and the removed row 2 cancelled out.
        val before = serverRows("estimate_services").size
        val details = open(EstimateServiceDetailsActivity::class.java, "id" to 1)
        val shown = waitText(details, "Seal replacement")
        // Remarks are not checked: the edit test may have changed them on the shared server.
        assertTrue(shown.toString(), shown.containsAll(listOf("Seal replacement", "Pump overhaul", "Remarks")))
        ScopingJobsTest.menu(details, "Duplicate")
        val form = AppRun.follow(details, EstimateServiceEditActivity::class.java)
        // The duplicate is the only local record with a negative id; single throws if there are
        // none or several.
        val copy = state.estimateServices.values.single { it.id < 0 }
        assertEquals(copy.id, form.get().intent.getIntExtra("serviceId", 0))
        assertEquals(1, copy.scopeId)
        assertEquals(1, copy.contractServiceId)
        // The copy waits in its form until it is saved.
        form.get().onBackPressed()
        // Confirming the save on Back clears the copy's draft flag, which the wait below polls
        // for.
        tapInDialog("Yes")
        AppRun.runUntil { state.estimateServices[copy.id]?.draft == false }
        assertFalse(state.estimateServices[copy.id]!!.draft)

        val other = open(EstimateServiceDetailsActivity::class.java, "id" to 2)
        waitText(other, "Pipe support repair")
        ScopingJobsTest.menu(other, "Delete")
        // The delete is confirmed in an AlertDialog, so the test waits for it to show before
        // pressing its positive button.
        AppRun.runUntil(3) { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deleting only marks the record pendingDestroy locally; the server row stays until the
        // next push.
        AppRun.runUntil { state.estimateServices[2]?.pendingDestroy == true }
        // After the delete, the details screen hands over to the scope item screen.
        AppRun.follow(other, ScopeItemActivity::class.java)
        // The next push (the services list resumes) sends the copy and the deletion.
        open(ScopeServicesActivity::class.java, "parentId" to 1)
        fun ids() = serverRows("estimate_services").map { it.path("id").asInt() }
        // All three must hold at once: row 2 gone, the count back to before (for example 5 rows,
        // plus the copy, minus row 2, gives 5), and no negative id left, so the copy has its
        // server id.
        AppRun.runUntil { 2 !in ids() && ids().size == before && state.estimateServices.values.none { it.id < 0 } }
        assertFalse(ids().toString(), 2 in ids())
        assertEquals(before, ids().size)
        // The copy is the newest row and keeps its source's contract service 1.
        assertEquals(1, serverRows("estimate_services").last().path("contract_service_id").asInt())
    }

    @Test
    fun addASingleServiceThroughTheContractServiceCascade() {
        AppRun.signIn()
        val before = serverRows("estimate_services").size
        // parentType "Scope" with parentId 4 attaches the new service to scope 4.
        val select = open(SelectServiceActivity::class.java, "parentId" to 4, "parentType" to "Scope")
        AppRun.tap(select.get(), "Single item")
        AppRun.tap(select.get(), "Let's start")
        val edit = AppRun.follow(select, EstimateServiceEditActivity::class.java)
        val id = state.estimateServices.values.single { it.id < 0 }.id
        // Saving without a contract service lists it, and the form stays open.
        edit.get().onBackPressed()
        tapInDialog("Yes")
        // The validation dialog names the missing "Contract service" field, and OK closes it
        // without leaving the form.
        assertTrue(dialogTexts().toString(), dialogTexts().any { it.contains("Contract service") })
        tapInDialog("OK")
        AppRun.tap(edit.get(), "Add contract service")
        val cascade = AppRun.follow(edit, CascadeServiceFilterActivity::class.java)
        waitText(cascade, "CS-100")
        AppRun.tap(cascade.get(), "CS-100")
        // The Next button is found by the start of its label.
        AppRun.tap(cascade.get(), texts(cascade).first { it.startsWith("Next") })
        AppRun.tap(cascade.get(), waitText(cascade, "Seal replacement").first { it.contains("Seal replacement") })
        AppRun.tap(cascade.get(), "Save")
        // Choosing Seal replacement under CS-100 sets contract service 1 on the unsaved record.
        AppRun.runUntil { state.estimateServices[id]?.contractServiceId == 1 }
        assertEquals(1, state.estimateServices[id]?.contractServiceId)
        // Saving finishes the cascade, and the form comes back.
        AppRun.runUntil { cascade.get().isFinishing }
        assertTrue(cascade.get().isFinishing)
        // Robolectric does not move other activities through their lifecycle, so the cascade is
        // destroyed and the form restarted by hand, which makes the form show the chosen service.
        cascade.pause().stop().destroy()
        edit.restart().resume()
        // The condition is never true, so this call only gives pending work its bounded time to
        // run.
        AppRun.runUntil(2) { false }
        assertTrue(texts(edit).toString(), texts(edit).contains("Seal replacement"))
        edit.get().onBackPressed()
        tapInDialog("Yes")
        // Saving a new service ends on the create-complete screen.
        assertEquals(CreateCompleteActivity::class.java, AppRun.follow(edit, CreateCompleteActivity::class.java).get().javaClass)
        // The next push (the services list resumes) sends it up.
        open(ScopeServicesActivity::class.java, "parentId" to 4)
        // Exactly one new row is expected, and the newest row must belong to scope 4.
        AppRun.runUntil { serverRows("estimate_services").size == before + 1 }
        val row = serverRows("estimate_services").last()
        assertEquals(4, row.path("scope_id").asInt())
        assertEquals(1, row.path("contract_service_id").asInt())
    }

    @Test
    fun editAnEstimateServiceGoesUpAsAnUpdate() {
        AppRun.signIn()
        val details = open(EstimateServiceDetailsActivity::class.java, "id" to 1)
        waitText(details, "Seal replacement")
        ScopingJobsTest.menu(details, "Edit")
        // The details menu's Edit opens EstimateServiceActivity, not the edit form that new
        // services use.
        val edit = AppRun.follow(details, br.com.pelnolio.pms.ui.activities.estimates.EstimateServiceActivity::class.java)
        ScopingJobsTest.type(edit, "Remarks", "Check shaft wear")
        // Typing marks the record dirty, and the push must clear the flag again once the server
        // holds the new remarks.
        AppRun.runUntil { state.estimateServices[1]?.dirty == true }
        edit.get().onBackPressed()
        tapInDialog("Yes")
        AppRun.runUntil { edit.get().isFinishing }
        assertTrue(edit.get().isFinishing)
        open(ScopeServicesActivity::class.java, "parentId" to 1)
        // Reads the remarks of server row 1; single throws if that row is missing.
        fun stored() = serverRows("estimate_services").single { it.path("id").asInt() == 1 }.path("remarks").asText()
        AppRun.runUntil { stored() == "Check shaft wear" && state.estimateServices[1]?.dirty == false }
        assertEquals("Check shaft wear", stored())
        assertFalse(state.estimateServices[1]!!.dirty)
    }

    @Test
    fun addAServicePackageToAScope() {
        AppRun.signIn()
        val before = serverRows("estimate_services").size
        val select = open(SelectServiceActivity::class.java, "parentId" to 4, "parentType" to "Scope")
        AppRun.tap(select.get(), "Package")
        AppRun.tap(select.get(), "Let's start")
        // The Package choice opens the package edit form instead of the single-service form.
        val edit = AppRun.follow(select, br.com.pelnolio.pms.ui.activities.services.EstimateServicePackageEditActivity::class.java)
        val id = state.estimateServices.values.single { it.id < 0 }.id
        AppRun.tap(edit.get(), "Select service package")
        val cascade = AppRun.follow(edit, br.com.pelnolio.pms.ui.activities.services.CascadePackageFilterActivity::class.java)
        waitText(cascade, "CS-100")
        AppRun.tap(cascade.get(), "CS-100")
        AppRun.tap(cascade.get(), texts(cascade).first { it.startsWith("Next") })
        AppRun.tap(cascade.get(), waitText(cascade, "Pump overhaul").first { it.contains("Pump overhaul") })
        AppRun.tap(cascade.get(), "Save")
        // Picking Pump overhaul under CS-100 sets service package 1 on the unsaved record.
        AppRun.runUntil { state.estimateServices[id]?.servicePackageId == 1 }
        assertEquals(1, state.estimateServices[id]?.servicePackageId)
        // The same manual lifecycle hand-off as in the single-service test brings the package form
        // back before it is saved.
        cascade.pause().stop().destroy()
        edit.restart().resume()
        edit.get().onBackPressed()
        tapInDialog("Yes")
        // The next push (the services list resumes) sends the package's one service up.
        open(ScopeServicesActivity::class.java, "parentId" to 4)
        AppRun.runUntil { serverRows("estimate_services").size == before + 1 }
        val row = serverRows("estimate_services").last()
        assertEquals(4, row.path("scope_id").asInt())
        // The package's service goes up with both contract service 1 and service package 1.
        assertEquals(1, row.path("contract_service_id").asInt())
        assertEquals(1, row.path("service_package_id").asInt())
    }
}
