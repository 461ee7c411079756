/*
 * Drives the datasheet screens the way a user does, through AppRun's sign-in, taps and screen
 * following, and checks both the app's state and the rows in the server's store. Most tests begin
 * with openItems, which signs in and walks from the bottom bar through the "Equipment" category
 * and its template to the item list. Screens such as details or group items are also built
 * straight from an Intent with an id or title extra and given window focus. Changes made on a
 * details or edit screen reach the server only when the item list comes back to the front, so
 * those tests return to the list before they look at the store. The teardown reseeds the server so
 * every test starts from the same seed rows.
 */
package br.com.pelnolio.pms

import android.app.Activity
import android.view.View
import android.widget.ImageView
import br.com.pelnolio.pms.ui.activities.datasheets.DatasheetDetailsActivity
import br.com.pelnolio.pms.ui.activities.datasheets.DatasheetEditActivity
import br.com.pelnolio.pms.ui.activities.datasheets.DatasheetItemsActivity
import br.com.pelnolio.pms.ui.activities.datasheets.DatasheetsCategoryActivity
import br.com.pelnolio.pms.ui.activities.datasheets.DatasheetsTemplateActivity
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Datasheets, each job from the screen a user has. */
@RunWith(RobolectricTestRunner::class)
class DatasheetJobsTest : JobTest() {

    /** Each job starts from the seed: a fresh server on the same port, which the app keeps using. */
    @After
    fun reseedServer() = reseed()

    /** The last clickable icon of the screen's top bar (search, or the "more" menu). */
    private fun barIcon(controller: ActivityController<out Activity>) {
        // Only a visible TopActionBar is taken, because the decor view can also hold bars that are
        // hidden. Among its clickable ImageViews, the last in view-tree order is the one that gets
        // clicked.
        val bar = AppRun.all(controller.get().window.decorView).filterIsInstance<TopActionBar>().first { it.visibility == View.VISIBLE }
        AppRun.all(bar).filterIsInstance<ImageView>().last { it.hasOnClickListeners() }.performClick()
        // The condition never holds, so this idles the main looper for the full second and lets
        // the work started by the click finish.
        AppRun.runUntil(1) { false }
    }

    /**
     * Set by openItems to the controller of the template screen it passed through.
     */
    private var templates: ActivityController<out Activity>? = null

    /** Bottom bar "Datasheet", the category "Equipment", then its template. */
    private fun openItems(): ActivityController<out Activity> {
        val main = AppRun.signIn()
        // AppRun.tap throws when no view holds the exact text, so every step first waits for the
        // text it is about to tap.
        AppRun.tap(main.get(), "Datasheet")
        val categories = reach(main, DatasheetsCategoryActivity::class.java)
        AppRun.runUntil(5) { texts(categories).contains("Equipment") }
        AppRun.tap(categories.get(), "Equipment")
        val templates = reach(categories, DatasheetsTemplateActivity::class.java)
        this.templates = templates
        // The seed gives this template two items, P-101 and P-102. The count comes in after the
        // screen opens.
        AppRun.runUntil(5) { texts(templates).contains("2 items") }
        AppRun.tap(templates.get(), "Equipment datasheet")
        val items = reach(templates, DatasheetItemsActivity::class.java)
        // Uses runUntil's default of 20 seconds, since the item list is loaded after the screen
        // opens.
        AppRun.runUntil { texts(items).contains("P-102") }
        return items
    }

    @Test
    fun categoriesShowTheirTemplatesWithItemCounts() {
        val main = AppRun.signIn()
        AppRun.tap(main.get(), "Datasheet")
        val categories = reach(main, DatasheetsCategoryActivity::class.java)
        AppRun.runUntil(5) { texts(categories).contains("1 template") }
        // The message is the full list of on-screen texts, so a failure shows what the screen did
        // show.
        assertTrue(texts(categories).toString(), texts(categories).containsAll(listOf("Equipment", "1 template")))
        // signIn picks the subproject "Unit 1 - Mechanical", so a category of another subproject
        // must not be listed.
        assertFalse("another subproject's category", texts(categories).contains("Structures"))
        AppRun.tap(categories.get(), "Equipment")
        val templates = reach(categories, DatasheetsTemplateActivity::class.java)
        AppRun.runUntil(5) { texts(templates).contains("2 items") }
        // Template id 7 is the one Equipment template, and 2 is its item count.
        assertEquals(mapOf(7 to 2), state.datasheetCountByTemplate)
        assertTrue(texts(templates).toString(), texts(templates).containsAll(listOf("Equipment datasheet", "2 items")))
        // leaving the templates clears their counts
        templates.pause().stop().destroy()
        // Destroying the template screen is what empties the counts, but asynchronously, so the
        // test waits before it asserts.
        AppRun.runUntil { state.datasheetCountByTemplate.isEmpty() }
        assertTrue(state.datasheetCountByTemplate.isEmpty())
    }

    @Test
    fun itemsFlatThenGroupedAndAGroupsItems() {
        val items = openItems()
        assertTrue(texts(items).toString(), texts(items).containsAll(listOf("2 items in your datasheet", "P-101", "P-102")))
        // the grouped view: one group per value of the first preview column (the tag)
        val group = AppRun.all(items.get().window.decorView).filterIsInstance<br.com.pelnolio.pms.ui.components.datasheets.DatasheetGroup>().single()
        // The last clickable icon of the single DatasheetGroup switches the list to its grouped
        // view.
        AppRun.all(group).filterIsInstance<ImageView>().last { it.hasOnClickListeners() }.performClick()
        // Groups are keyed by tag, and the two seed items have different tags, so each group holds
        // one item.
        AppRun.runUntil { state.datasheetGroupsResult.keys == setOf("P-101", "P-102") }
        AppRun.runUntil(3) { texts(items).contains("1 item") }
        assertEquals(1, state.datasheetGroupsResult["P-102"]!!.count)
        // the items of one group
        val groupItems = org.robolectric.Robolectric.buildActivity(br.com.pelnolio.pms.ui.activities.datasheets.DatasheetGroupItemsActivity::class.java,
                android.content.Intent().putExtra("title", "P-102")).setup()
        // Window focus is given by hand, as a screen that is really shown would have it.
        groupItems.windowFocusChanged(true)
        // Entries of a group's datasheets map stay null until loaded, so the wait covers both the
        // loaded entries and the drawn text.
        AppRun.runUntil { state.datasheetGroupsResult["P-102"]?.datasheets?.values?.all { it != null } == true && texts(groupItems).contains("P-102") }
        // P-102 is the seed datasheet with id 2, the same id the duplicate test below opens
        // directly.
        assertEquals(2, state.datasheetGroupsResult["P-102"]!!.datasheets.values.single()!!.id)
        // leaving the items clears them
        groupItems.pause().stop().destroy()
        items.pause().stop().destroy()
        // The group items screen is torn down first and then the list; only after both are gone is
        // the state expected to be empty.
        AppRun.runUntil { state.datasheets.isEmpty() }
        assertTrue(state.datasheets.isEmpty() && state.datasheetGroupsResult.isEmpty())
    }

    @Test
    fun theAddButtonCreatesAnItemOfTheTemplateAndOpensItsForm() {
        val items = openItems()
        val layout = AppRun.all(items.get().window.decorView).filterIsInstance<br.com.pelnolio.pms.ui.components.datasheets.DatasheetItemsLayout>().single()
        (0 until layout.childCount).map { layout.getChildAt(it) }.last { it is ImageView && it.hasOnClickListeners() }.performClick()
        // The new item exists only locally at first, which isCreated tells apart from the seeded
        // ones.
        AppRun.runUntil { state.datasheets.values.any { it.isCreated() } }
        val created = state.datasheets.values.single { it.isCreated() }
        assertEquals(7, created.eavTemplateId)
        // the form opens on the new item (FormActivity needs the Android main dispatcher: see the report)
        var next: android.content.Intent? = null
        // The next started Intent is only read here, not followed into a screen.
        AppRun.runUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { next = it } != null }
        assertEquals(DatasheetEditActivity::class.java.name, next!!.component!!.className)
        // getIntExtra defaults to 0 when the extra is missing, so a form opened without an id
        // fails this check.
        assertEquals(created.id, next!!.getIntExtra("id", 0))
    }

    @Test
    fun fillAndSaveANewItemWhichThePushSends() {
        val items = openItems()
        val layout = AppRun.all(items.get().window.decorView).filterIsInstance<br.com.pelnolio.pms.ui.components.datasheets.DatasheetItemsLayout>().single()
        (0 until layout.childCount).map { layout.getChildAt(it) }.last { it is ImageView && it.hasOnClickListeners() }.performClick()
        val edit = reach(items, DatasheetEditActivity::class.java)
        val id = edit.get().intent.getIntExtra("id", 0)
        // the form is built a moment after the screen opens
        AppRun.runUntil(5) { AppRun.all(edit.get().window.decorView).any { it is android.widget.EditText } }
        // saving with the required tag empty says so
        edit.get().onBackPressed()
        AppRun.runUntil(1) { false }
        tapInDialog("Yes")
        assertTrue(dialogTexts().joinToString().contains("Tag"))
        tapInDialog("OK")
        // The first EditText of the form is Tag; the order is Tag, Manufacturer, Rated power.
        val tag = AppRun.all(edit.get().window.decorView).filterIsInstance<android.widget.EditText>().first()
        tag.setText("P-103")
        // Typing updates the item's flexible columns in the state, which must happen before the
        // second save attempt can pass.
        AppRun.runUntil { state.datasheets[id]?.flexibleColumns?.get("tag") == "P-103" }
        edit.get().onBackPressed()
        AppRun.runUntil(1) { false }
        tapInDialog("Yes")
        // With the tag filled in, saving finishes the edit screen.
        assertTrue(edit.get().isFinishing)
        // back on the list, its return pushes the new item
        items.restart().resume()
        // Rows are JSON nodes. path gives a missing node for an absent field, whose asText does
        // not equal "P-103", so rows without a tag simply never match.
        AppRun.runUntil { server!!.store.table("datasheets").any { it.path("tag").asText() == "P-103" } }
        val row = server!!.store.table("datasheets").single { it.path("tag").asText() == "P-103" }
        assertEquals(7, row.path("eav_template_id").asInt())
    }

    /** The "more" menu of a details screen, then its entry [label]. */
    private fun menu(details: ActivityController<out Activity>, label: String) {
        barIcon(details)
        tapInDialog(label)
    }

    @Test
    fun detailsDeleteAndDuplicateReachTheServerOnTheNextPush() {
        val items = openItems()
        AppRun.tap(items.get(), "P-101")
        val details = reach(items, DatasheetDetailsActivity::class.java)
        assertTrue(texts(details).toString(), texts(details).containsAll(listOf("P-101", "Acme Pumps")))
        menu(details, "Delete")
        tapInDialog("Yes")
        // Deleting only marks the local item pendingDestroy; the server row stays until the next
        // push.
        assertTrue(state.datasheets[1]!!.pendingDestroy)
        // back to the list, whose return pushes the datasheets
        reach(details, DatasheetItemsActivity::class.java)
        AppRun.runUntil { server!!.store.find("datasheets", 1) == null }
        assertEquals(null, server!!.store.find("datasheets", 1))

        val details2 = org.robolectric.Robolectric.buildActivity(DatasheetDetailsActivity::class.java,
                android.content.Intent().putExtra("id", 2)).setup()
        details2.windowFocusChanged(true)
        // The duplicate copies the flexible columns, so the copy carries tag P-102 as well.
        menu(details2, "Duplicate")
        AppRun.runUntil { state.datasheets.values.any { it.isCreated() } }
        val copy = state.datasheets.values.single { it.isCreated() }
        assertEquals("P-102", copy.flexibleColumns["tag"])
        reach(details2, DatasheetItemsActivity::class.java)
        // The copy is matched by uuid, because the server already holds a row tagged P-102.
        AppRun.runUntil { server!!.store.table("datasheets").any { it.path("uuid").asText() == copy.uuid } }
        val row = server!!.store.table("datasheets").single { it.path("uuid").asText() == copy.uuid }
        assertEquals("P-102", row.path("tag").asText())
    }

    /** The form's "Wiring" section shows only while its visibility formula (rated power > 10) holds. */
    @Test
    fun aVisibilityFormulaHidesAndShowsASection() {
        val items = openItems()
        AppRun.tap(items.get(), "P-101")
        val details = reach(items, DatasheetDetailsActivity::class.java)
        menu(details, "Edit")
        val edit = reach(details, DatasheetEditActivity::class.java)
        val footer = { texts(edit).filter { it.startsWith("Next") } }
        // the form is built 100 ms after the screen opens: let the clock pass them
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        AppRun.runUntil(5) { state.sectionsState[10] != null && footer().isNotEmpty() }
        assertEquals(listOf("Next: Wiring"), footer())
        // Tag, Manufacturer, Rated power (kW)
        val power = AppRun.all(edit.get().window.decorView).filterIsInstance<android.widget.EditText>()[2]
        power.setText("500") // the field takes digits as cents: 5.00
        // 500 is stored as 5.00. That is not above 10, so section 10 hides and the footer no
        // longer offers Wiring.
        AppRun.runUntil { !state.isSectionVisible(10) && footer() != listOf("Next: Wiring") }
        assertFalse(state.sectionsState[10]!!.columns[53]!!.visible)
        assertFalse(footer().toString(), "Next: Wiring" in footer())
        // 7500 is 75.00, above 10, so the section shows again; the assertion below checks that
        // 75.0 was stored.
        power.setText("7500")
        AppRun.runUntil { state.isSectionVisible(10) }
        AppRun.runUntil(2) { footer() == listOf("Next: Wiring") }
        assertEquals(75.0, state.datasheets[1]!!.flexibleColumns["rated_power"])
        assertEquals(listOf("Next: Wiring"), footer())
    }

    @Test
    fun searchFindsAnItemOfTheTemplate() {
        val items = openItems()
        barIcon(items)
        val search = reach(items, br.com.pelnolio.pms.ui.activities.datasheets.SearchDatasheetItemsActivity::class.java)
        val field = AppRun.all(search.get().window.decorView).filterIsInstance<android.widget.EditText>().single()
        field.setText("2")
        // Lets the typed text settle before Search is tapped. The text "2" matches P-102 but not
        // P-101.
        AppRun.runUntil(2) { false }
        AppRun.tap(search.get(), "Search")
        AppRun.runUntil { texts(search).contains("P-102") }
        // The search keeps the template it was opened from, id 7.
        assertEquals(7, state.search!!.eavTemplateId)
        assertFalse(texts(search).contains("P-101"))
    }

    /** A datasheet filter column, and the aggregation column, which sums the rated power of the datasheets the form's filter columns pick. */
    @Test
    fun aDatasheetFilterColumnNarrowsTheDatasheetsAndFillsTheFormAndItsAggregation() {
        AppRun.signIn()
        // inspection 1's form, as its details' "Edit" opens it
        val edit = org.robolectric.Robolectric.buildActivity(br.com.pelnolio.pms.ui.activities.inspections.InspectionEditActivity::class.java,
                android.content.Intent().putExtra("id", 1)).setup()
        edit.windowFocusChanged(true)
        val power = { state.inspects[1]?.flexibleColumns?.get("pump_power") }
        // no pump picked yet: both pumps of the template
        AppRun.runUntil { power() == 92.0 && texts(edit).contains("92.00") }
        assertTrue(texts(edit).toString(), texts(edit).containsAll(listOf("Equipment datasheet", "Pump power (kW)", "92.00")))
        AppRun.tap(edit.get(), "Equipment datasheet")
        val filter = reach(edit, br.com.pelnolio.pms.ui.activities.datasheets.DatasheetFilterActivity::class.java)
        AppRun.runUntil { texts(filter).contains("Acme Pumps") }
        AppRun.tap(filter.get(), "Acme Pumps")
        AppRun.tap(filter.get(), "Next: Pump tag")
        AppRun.runUntil { texts(filter).contains("P-102") }
        // After Acme Pumps is picked, the next step offers the tags of that maker's datasheets.
        assertEquals(listOf("P-101", "P-102"), state.datasheetFilterStepBuffer)
        AppRun.tap(filter.get(), "P-102")
        AppRun.tap(filter.get(), "Save")
        // Saving the filter writes both picked values, maker and tag, into inspection 1's flexible
        // columns.
        AppRun.runUntil { state.inspects[1]?.flexibleColumns?.get("pump_tag") == "P-102" }
        assertEquals("Acme Pumps", state.inspects[1]!!.flexibleColumns["pump_maker"])
        assertEquals("P-102", state.inspects[1]!!.flexibleColumns["pump_tag"])
        assertTrue(filter.get().isFinishing)
        // The sum now covers only P-102, giving 37, so P-101 accounts for the other 55 of 92.
        AppRun.runUntil { power() == 37.0 }
        assertEquals(37.0, power())
        // Bringing the form back to the front redraws it with the new sum.
        edit.restart().resume()
        AppRun.runUntil(5) { texts(edit).contains("37.00") }
        assertTrue(texts(edit).toString(), texts(edit).contains("37.00"))
    }
}
