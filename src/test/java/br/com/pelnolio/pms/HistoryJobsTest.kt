/*
 * Drives the history screens of a progress item and a progress service as a user would. Each test
 * opens the item or service, goes through its top-bar menu to the histories list, and then
 * records, edits or deletes through the floating button, the cards and the recording form. After
 * saving, it checks the local redux state and calls pushFromList so the pending rows are sent. It
 * then polls until the server's store and the local state both show the push. The helpers find a
 * view by its text and climb to the nearest parent with a click listener, because the label is
 * usually not the clickable view itself.
 */
package br.com.pelnolio.pms

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import br.com.pelnolio.pms.ui.activities.planning_performance.HistoryRecordingActivity
import br.com.pelnolio.pms.ui.activities.planning_performance.PerformanceServiceDetailsActivity
import br.com.pelnolio.pms.ui.activities.planning_performance.ProgressHistoriesActivity
import br.com.pelnolio.pms.ui.activities.progresses.PerformanceItemActivity
import br.com.pelnolio.pms.ui.activities.progresses.ProgressesActivity
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.activities.dropformula.HistoryDropFormulaActivity
import br.com.pelnolio.pms.ui.components.planning_performance.HistoryCard
import br.com.pelnolio.pms.ui.components.planning_performance.QuantityDropFormula
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.threeten.bp.LocalDate

/**
 * Histories: view them, record one, edit or delete the last one, from the menu of a progress or
 * of a progress service, and a daily quantity from a drop formula; the server stand-in's rows
 * show the push.
 * The server keeps its rows for the whole class, so the tests run in name order: the history
 * recorded first is the last one that the later tests edit and delete.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class HistoryJobsTest : JobTest() {

    /**
     * Used only by the drop formula test, to read the activity that the application was asked to
     * start next.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Every test calls this first, because the class's sign-in goes through AppRun rather than the
     * login screen.
     */
    private fun signIn() {
        AppRun.signIn()
    }


    /**
     * Throws on the !! if neither the found view nor any ancestor has a click listener. The
     * runUntil with a condition that never holds waits out its whole bound of 1, so the work
     * posted by the click runs before the caller continues.
     */
    private fun click(root: View, text: String) {
        var view = AppRun.find(root, text)
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        AppRun.runUntil(1) { false }
    }

    /** The bottom bar's save button; the top bar shows the same words as its title. */
    private fun save(activity: Activity, label: Int) {
        // Choosing last relies on the bottom bar's label coming after the title in the order
        // AppRun.all returns. The climb to a clickable parent works the same way as in click.
        var view: View? = AppRun.all(activity.window.decorView)
                .last { it is TextView && it.text.toString() == activity.getString(label) }
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        AppRun.runUntil(1) { false }
    }

    /**
     * Waits up to 2 for an AlertDialog to become the latest dialog, because the dialog may be
     * posted after the tap rather than shown at once.
     */
    private fun confirm() {
        AppRun.runUntil(2) { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.runUntil(1) { false }
    }

    /** The histories screen, reached as a user does: the item's (or service's) menu, "… histories". */
    private fun histories(screen: ActivityController<out Activity>, label: Int): ActivityController<out Activity> {
        // The right menu item opens a dialog of options. The wait makes sure it is showing before
        // its entry is looked up by the label's string.
        screen.get().findViewById<View>(TopActionBar.rightMenuItemId)!!.performClick()
        AppRun.runUntil(2) { ShadowDialog.getLatestDialog()?.isShowing == true }
        click(ShadowDialog.getLatestDialog().window!!.decorView, screen.get().getString(label))
        return AppRun.follow(screen, ProgressHistoriesActivity::class.java)
    }

    /**
     * Progress 1 is the item that every progress-history assertion in this class reads from the
     * state.
     */
    private fun progressHistories() = histories(open(PerformanceItemActivity::class.java, "id" to 1), R.string.item_histories)

    /**
     * One HistoryCard per history in the list, so its size is the number of histories shown.
     */
    private fun cards(activity: Activity) = AppRun.all(activity.window.decorView).filterIsInstance<HistoryCard>()

    /** Taps the card of the last history, which opens its buttons, then the button [label]. */
    private fun lastCard(activity: Activity, label: Int) {
        // The card's buttons are looked up by the label in upper case, so the label is uppercased
        // before searching.
        val text = activity.getString(label).uppercase()
        // Each card is tapped in turn until one shows the label's button row as VISIBLE. Cards
        // before it are tapped as a side effect, and first throws if no card ever shows the row.
        val card = cards(activity).first { card ->
            AppRun.all(card).first { it.hasOnClickListeners() }.performClick()
            AppRun.runUntil(1) { false }
            AppRun.find(card, text)?.let { (it.parent as View).visibility == View.VISIBLE } == true
        }
        click(card, text)
    }

    /** The list screen's resume sends the pending changes, as when the user goes back to it. */
    private fun pushFromList() {
        // The returned controller is not kept. Callers only poll the server's store and the local
        // state for the push's effects.
        open(ProgressesActivity::class.java, "request_id" to 2)
    }

    @Test
    fun a_recordProgressHistoryFromTheHistoriesScreen() {
        signIn()
        val histories = progressHistories()
        // The assertion messages and the expected numbers below come from the seed data.
        assertEquals("the two seed histories of the item", 2, cards(histories.get()).size)
        assertEquals("in_progress", state.progressStatuses[state.progresses[1]!!.progressStatusId]!!.i18nId)

        // The floating button creates a draft history before the form opens. The next two
        // assertions check that exactly one draft exists, even though the form may render more
        // than once.
        histories.get().findViewById<View>(ProgressHistoriesActivity.addFloatingButtonId)!!.performClick()
        val recording = AppRun.follow(histories, HistoryRecordingActivity::class.java)
        assertNotNull("a draft waits for the form", state.progresses[1]!!.getDraftHistory(state))
        assertEquals("one draft however often the form renders", 1, state.progressHistories.values.count { it.draft })
        AppRun.tap(recording.get(), "80%")
        save(recording.get(), R.string.create_item_history)
        assertTrue(recording.get().isFinishing)

        // single also proves that saving turned the draft into one history, not a second row.
        val recorded = state.progressHistories.values.single { it.progressId == 1 && it.date == LocalDate.of(2024, 3, 17) }
        assertFalse(recorded.draft)
        assertTrue(recorded.dirty)
        assertEquals(0.8, recorded.accumulatedProgress!!, 1e-9)
        // Traced: 0.8 × 12 gives the accumulated 9.6, and 9.6 less the 3 already done gives the
        // daily 6.6.
        assertEquals("80% of 12 less the 3 that the services' mean (25%) gives", 6.6, recorded.dailyQuantity!!, 1e-9)
        assertEquals(9.6, recorded.accumulatedQuantity!!, 1e-9)
        // Expected value: 2 × 1 × 8 = 16.
        assertEquals("crew 2 x 1 x 8 h", 16.0, recorded.dailyHours!!, 1e-9)

        pushFromList()
        // The push is asynchronous, so the test polls the server's rows before reading the new
        // one.
        AppRun.runUntil { serverRows("progress_histories").any { it.get("date").asText() == "2024-03-17" } }
        val row = serverRows("progress_histories").single { it.get("date").asText() == "2024-03-17" }
        assertEquals(1, row.get("progress_id").asInt())
        assertEquals(0.8, row.get("accumulated_progress").asDouble(), 1e-9)
        // The local map is keyed by the server's id once the reply is merged. Until then, the
        // saved row is still the locally created one.
        AppRun.runUntil { state.progressHistories[row.get("id").asInt()] != null }
        // isCreated marks a row that does not exist on the server yet, so none may be left after
        // the merge.
        assertFalse("the server's copy replaces the local one", state.progressHistories.values.any { it.isCreated() })
        assertFalse(state.progressHistories[row.get("id").asInt()]!!.dirty)
    }

    @Test
    fun b_saveWithoutProgressOrQuantityOnlyWarns() {
        signIn()
        val histories = progressHistories()
        histories.get().findViewById<View>(ProgressHistoriesActivity.addFloatingButtonId)!!.performClick()
        val recording = AppRun.follow(histories, HistoryRecordingActivity::class.java)
        save(recording.get(), R.string.create_item_history)

        // Exactly one toast, and the form stays open.
        assertEquals("a warning, nothing saved", 1, ShadowToast.shownToastCount())
        assertFalse(recording.get().isFinishing)
        // 3 = the two seed histories plus the one saved by the first test, so the empty save added
        // nothing.
        assertEquals(3, state.progressHistories.values.count { it.progressId == 1 && !it.draft })

        recording.get().onBackPressed()
        AppRun.runUntil(1) { false }
        assertNull("back drops the draft", state.progresses[1]!!.getDraftHistory(state))
    }

    @Test
    fun c_editTheLastHistory() {
        signIn()
        val histories = progressHistories()
        // Because of the name order, this is the history recorded by the first test.
        val id = state.progresses[1]!!.lastHistory(state)!!.id
        lastCard(histories.get(), R.string.edit)
        val recording = AppRun.follow(histories, HistoryRecordingActivity::class.java)
        AppRun.tap(recording.get(), "100%")
        save(recording.get(), R.string.save_changes)

        val edited = state.progressHistories[id]!!
        assertEquals(1.0, edited.accumulatedProgress!!, 1e-9)
        // Editing marks the row dirty until the server answers. The next check waits for the push
        // to clear that flag.
        assertTrue(edited.dirty)
        assertFalse(edited.draft)

        pushFromList()
        // Polls the server's row until the new progress arrives, then waits for the reply to clear
        // dirty locally.
        AppRun.runUntil { server!!.store.find("progress_histories", id)!!.get("accumulated_progress").asDouble() == 1.0 }
        assertEquals(1.0, server!!.store.find("progress_histories", id)!!.get("accumulated_progress").asDouble(), 1e-9)
        AppRun.runUntil { !state.progressHistories[id]!!.dirty }
        assertFalse(state.progressHistories[id]!!.dirty)
    }

    @Test
    fun d_deleteTheLastHistory() {
        signIn()
        val histories = progressHistories()
        val id = state.progresses[1]!!.lastHistory(state)!!.id
        // Deleting asks for confirmation before anything changes.
        lastCard(histories.get(), R.string.delete)
        confirm()

        // The row stays in the local map, flagged pendingDestroy, until the push deletes it on the
        // server.
        assertTrue(state.progressHistories[id]!!.pendingDestroy)
        assertEquals("the other history keeps the item in progress", "in_progress",
                state.progressStatuses[state.progresses[1]!!.progressStatusId]!!.i18nId)

        pushFromList()
        // Deletion is checked on both sides: first the server's row is gone, then the local row is
        // removed.
        AppRun.runUntil { server!!.store.find("progress_histories", id) == null }
        assertNull(server!!.store.find("progress_histories", id))
        AppRun.runUntil { state.progressHistories[id] == null }
        assertNull(state.progressHistories[id])
    }

    @Test
    fun e_recordServiceHistoryFromTheServiceMenu() {
        signIn()
        // Service 1 is the progress service whose histories this test counts and records.
        val details = open(PerformanceServiceDetailsActivity::class.java, "progressService_id" to 1)
        val histories = histories(details, R.string.service_histories)
        assertEquals(2, cards(histories.get()).size)

        histories.get().findViewById<View>(ProgressHistoriesActivity.addFloatingButtonId)!!.performClick()
        val recording = AppRun.follow(histories, HistoryRecordingActivity::class.java)
        AppRun.tap(recording.get(), "100%")
        save(recording.get(), R.string.create_service_history)

        val recorded = state.progressServiceHistories.values.single { it.progressServiceId == 1 && it.isCreated() }
        // Traced: 100% of 8 is 8, less the 4 done gives 4.
        assertEquals("100% of 8 less the 4 done", 4.0, recorded.dailyQuantity!!, 1e-9)

        pushFromList()
        // Three rows means the two seed rows plus the pushed one, which the test takes to be the
        // last.
        AppRun.runUntil { serverRows("progress_service_histories").size == 3 }
        val row = serverRows("progress_service_histories").last()
        assertEquals(1, row.get("progress_service_id").asInt())
        assertEquals(1.0, row.get("accumulated_progress").asDouble(), 1e-9)
    }

    @Test
    fun f_dropFormulaGivesTheDailyQuantity() {
        signIn()
        val histories = progressHistories()
        histories.get().findViewById<View>(ProgressHistoriesActivity.addFloatingButtonId)!!.performClick()
        val recording = AppRun.follow(histories, HistoryRecordingActivity::class.java).get()
        // Switches the form to its quantity input, where the QuantityDropFormula component sits.
        AppRun.tap(recording, "Quantity")
        val quantity = AppRun.all(recording.window.decorView).filterIsInstance<QuantityDropFormula>().single()
        // The component's only clickable image asks for the formula screen, which Robolectric does
        // not start on its own. The test takes the intent from the application's shadow and builds
        // the activity itself.
        AppRun.all(quantity).filterIsInstance<ImageView>().single { it.hasOnClickListeners() }.performClick()
        val intent = shadowOf(app).nextStartedActivity
        val formula = Robolectric.buildActivity(HistoryDropFormulaActivity::class.java, intent).setup().get()
        AppRun.runUntil(1) { false }
        AppRun.tap(formula, "Supports by rack")
        AppRun.tap(formula, "Next: Add formula information")
        // Destructuring takes the first two EditTexts in view order, and throws if there are fewer
        // than two.
        val (racks, supports) = AppRun.all(formula.window.decorView).filterIsInstance<EditText>()
        racks.setText("2")
        supports.setText("3")
        // Lets the text changes reach the screen before Calculate reads them.
        AppRun.runUntil(1) { false }
        AppRun.tap(formula, "Calculate")
        // With 2 and 3 entered, the result line in the recording form's component reads 6.00. That
        // is the daily quantity asserted after saving.
        AppRun.runUntil { "Supports by rack    6.00" in AppRun.texts(quantity) }
        AppRun.tap(formula, "Save")
        assertTrue(formula.isFinishing)

        save(recording, R.string.create_item_history)
        val recorded = state.progressHistories.values.single { it.progressId == 1 && it.isCreated() }
        assertEquals(6.0, recorded.dailyQuantity!!, 1e-9)
        // The history also keeps which formula gave its quantity.
        assertEquals(4, recorded.dropFormulaId)
    }
}
