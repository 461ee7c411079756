package br.com.pelnolio.pms

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import br.com.pelnolio.pms.ui.activities.scopes.ScopeEditActivity
import br.com.pelnolio.pms.ui.activities.MapActivity
import br.com.pelnolio.pms.ui.activities.SignatureActivity
import br.com.pelnolio.pms.ui.activities.dropformula.FlexibleDropFormulaActivity
import br.com.pelnolio.pms.ui.components.views.SignatureSignView
import android.Manifest
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.view.MotionEvent
import com.google.android.gms.maps.model.LatLng
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowToast
import com.google.android.gms.maps.GoogleMap
import com.pelnolio.pms.commons.payloads.LocationMetaDataPayload
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.storage.objectbox.ObjectBox
import br.com.pelnolio.pms.models.payloads.FormulaPayload
import br.com.pelnolio.pms.ui.components.views.columns.ThumbnailComponent
import br.com.pelnolio.pms.ui.dialogs.PictureDialogFragment
import br.com.pelnolio.pms.ui.components.views.columns.ColumnScaffold
import br.com.pelnolio.pms.ui.components.views.columns.CommentField
import br.com.pelnolio.pms.ui.components.views.columns.Gallery
import br.com.pelnolio.pms.ui.components.views.columns.Signature
import android.widget.ImageView
import androidx.core.content.FileProvider
import com.xinlan.imageeditlibrary.editimage.EditImageActivity
import android.widget.RelativeLayout
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import java.io.File

/** The form columns, used inside the scope step form a user edits. */
@RunWith(RobolectricTestRunner::class)
class FormColumnJobsTest : JobTest() {

    /** Each test starts with no picture on the server (the tests upload some). */
    @Before
    fun clearServerPictures() = server!!.store.table("pictures").clear()

    private fun scope() = state.scopes[1]!!

    /** Signs in and opens the edit form of the seed scope 1, as the item screen's "Edit" does. */
    private fun openScopeForm(): ActivityController<ScopeEditActivity> {
        AppRun.signIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), ScopeEditActivity::class.java).putExtra("id", 1)
        val controller = Robolectric.buildActivity(ScopeEditActivity::class.java, intent).setup()
        AppRun.runUntil(2) { false }
        return controller
    }

    private fun number(column: String) = (scope().flexibleColumns[column] as? Number)?.toDouble()

    /** Back on the form, and "Yes" in the save dialog: CONFIRM_SAVE, then the record's push. */
    private fun saveForm(form: Activity) {
        form.onBackPressed()
        AppRun.runUntil(1) { false }
        tapIn(ShadowDialog.getLatestDialog().window!!.decorView, "Yes")
        AppRun.runUntil { form.isFinishing }
    }

    private fun serverPictures(signature: Boolean) = server!!.store.table("pictures")
            .filter { it.path("imageable_id").asInt() == 1 && it.path("signature").asBoolean() == signature }

    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /** The screen a tap opened, started from the intent the app sent. */
    private fun <T : Activity> opened(clazz: Class<T>): ActivityController<T> {
        val intent = app.nextStartedActivity
        assertEquals(clazz.name, intent.component?.className)
        return Robolectric.buildActivity(clazz, intent).setup()
    }

    private fun tapIn(root: View, text: String) {
        var view: View? = AppRun.find(root, text)
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        AppRun.runUntil(1) { false }
    }

    /** The screen [activity] started last, with its request code. */
    private fun startedForResult(activity: Activity): ShadowActivity.IntentForResult =
            shadowOf(activity).nextStartedActivityForResult

    /** The views of a column a user can tap, its comment field left out. */
    private fun clickables(view: View): List<View> {
        val comment = AppRun.all(view).filterIsInstance<CommentField>().flatMap { AppRun.all(it) }.toSet()
        return AppRun.all(view).filter { it.hasOnClickListeners() && it !in comment }
    }

    /** The column view whose title is [title]. */
    private fun column(activity: Activity, title: String): ViewGroup {
        var view: View? = AppRun.find(activity.window.decorView, title)
        while (view != null && view !is ColumnScaffold) view = view.parent as? View
        return view as ViewGroup
    }

    private inline fun <reified T : View> inColumn(activity: Activity, title: String): T =
            AppRun.all(column(activity, title)).filterIsInstance<T>().first()

    /** A formula column of the form follows the field it reads, as the user types. */
    @Test
    fun formulasRecalculateWhenAFieldChanges() {
        val form = openScopeForm().get()
        AppRun.runUntil { number("seal_faces") != null }
        assertEquals(4.0, number("seal_faces")!!, 0.0)
        inColumn<EditText>(form, "Seal count").setText("3")
        AppRun.runUntil { number("seal_faces") == 6.0 }
        assertEquals("3", scope().flexibleColumns["seal_count"].toString())
        assertEquals(6.0, number("seal_faces")!!, 0.0)
        // SAVE_FORM_STATE ran with the scope form's sections (none are built by this screen)
        assertTrue(state.sectionsState.isEmpty())
        // the scope's own formula (estimated hours from its quantity) still holds
        assertEquals(8.0, number("estimated_hours")!!, 0.0)
    }

    /** Picking both axes of the matrix column writes the cell and the axes into the record. */
    @Test
    fun matrixCellFillsTheColumn() {
        val form = openScopeForm().get()
        val (material, size) = AppRun.all(column(form, "Labor factor")).filterIsInstance<Spinner>()
        material.setSelection(1) // Steel
        AppRun.runUntil(2) { state.buffer[2001] != null }
        // the other axis now lists only the rows that have a cell with Steel
        assertEquals(listOf(1, 2), (state.buffer[2001] as List<*>).map { (it as Number).toInt() })
        size.setSelection(2) // Large
        AppRun.runUntil { scope().flexibleColumns["size"] == "Large" && number("labor_factor") == 1.5 }
        assertEquals("Steel", scope().flexibleColumns["material"])
        assertEquals("Large", scope().flexibleColumns["size"])
        assertEquals("1.5", scope().flexibleColumns["labor_factor"].toString())
        assertTrue(AppRun.texts(column(form, "Labor factor")).contains("1.50"))
    }

    /** A value typed into a dynamic drop-down becomes a new option, kept on save. */
    @Test
    fun newDynamicDropOptionIsKept() {
        val form = openScopeForm().get()
        AppRun.tap(form, "Next")
        val field = inColumn<AutoCompleteTextView>(form, "Insulation")
        field.requestFocus()
        field.setText("Cellular rubber")
        AppRun.runUntil(1) { false }
        field.onFocusChangeListener.onFocusChange(field, false)
        AppRun.runUntil { scope().flexibleColumns["insulation"] == "Cellular rubber" }
        assertTrue(state.eavColumns[37]!!.metadata!!.contains("Cellular rubber"))
        saveForm(form)
        AppRun.runUntil { stored(37)?.metadata?.contains("Cellular rubber") == true }
        assertEquals("""["Mineral wool","Foam glass","None","Cellular rubber"]""", stored(37)?.metadata)
    }

    private fun stored(columnId: Int) = ObjectBox.boxStore!!.boxFor(EavColumn::class.java).all.firstOrNull { it.id == columnId }

    /** On the scope form's second step, the "Bolt count" column's drop-formula screen with the formula "Bolts by flanges" chosen. */
    private fun chooseBoltFormula(): Activity {
        val form = openScopeForm().get()
        AppRun.tap(form, "Next")
        clickables(column(form, "Bolt count")).filterIsInstance<ImageView>().single().performClick()
        val screen = opened(FlexibleDropFormulaActivity::class.java).get()
        AppRun.runUntil(1) { false }
        AppRun.tap(screen, "Bolts by flanges")
        return screen
    }

    /** The drop-formula screen calculates the column from the chosen formula and its variables. */
    @Test
    fun dropFormulaCalculatesTheColumn() {
        val screen = chooseBoltFormula()
        AppRun.tap(screen, "Next: Add formula information")
        val (flanges, bolts) = AppRun.all(screen.window.decorView).filterIsInstance<EditText>()
        flanges.setText("4")
        bolts.setText("8")
        AppRun.runUntil(1) { false }
        AppRun.tap(screen, "Calculate")
        AppRun.runUntil { ((state.buffer[2] as? FormulaPayload)?.result as? Number)?.toDouble() == 32.0 }
        assertEquals(32.0, ((state.buffer[2] as FormulaPayload).result as Number).toDouble(), 0.0)
        AppRun.runUntil(2) { "32.00" in AppRun.texts(screen.window.decorView) }
        assertTrue(AppRun.texts(screen.window.decorView).toString(), "32.00" in AppRun.texts(screen.window.decorView))
        AppRun.tap(screen, "Save")
        AppRun.runUntil { number("bolt_count") == 32.0 && scope().flexibleColumns["bolt_count_id"] != null }
        assertTrue(screen.isFinishing)
        assertEquals(2, (scope().flexibleColumns["bolt_count_id"] as Number).toInt())
        // both variables are "table.field" names, which the screen counts as lookups and so leaves out
        assertEquals(mapOf<String, String>(), scope().getFlexibleColumnVariables("bolt_count_variables"))
    }

    /** The location column takes the device's fix, with its provider and accuracy. */
    @Test
    fun deviceLocationFillsTheColumn() {
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val form = openScopeForm().get()
        AppRun.tap(form, "Next")
        val site = column(form, "Site location")
        // the column asked for the device's location when it was built (it centres the map)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -23.4; longitude = -46.5; accuracy = 30f; time = System.currentTimeMillis()
        })
        AppRun.runUntil { state.deviceCurrentLocation != null }
        assertEquals(-23.4, state.deviceCurrentLocation!!.latitude, 0.0)
        clickables(site).filterIsInstance<ImageView>().single { it.tag != "PIN" }.performClick()
        AppRun.runUntil(1) { false }
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -23.5; longitude = -46.6; accuracy = 4f; time = System.currentTimeMillis()
        })
        AppRun.runUntil { scope().locationMetaData.isNotEmpty() }
        assertEquals("[-23.5,-46.6]", scope().flexibleColumns["site_location"])
        assertEquals(LocationMetaDataPayload("gps", 4f), scope().locationMetaData["site_location"])
        AppRun.runUntil(2) { "Provider: GPS" in AppRun.texts(site) }
        assertEquals(listOf("Site location", "Latitude: -23.5", "Longitude: -46.6", "Provider: GPS", "Accuracy: 4.00 meters"), AppRun.texts(site))
    }

    /** With the device's location off, the column asks to open the location settings and sets nothing. */
    @Test
    fun locationOffAsksForTheSettings() {
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        shadowOf(manager).setLocationEnabled(false)
        val form = openScopeForm().get()
        AppRun.tap(form, "Next")
        clickables(column(form, "Site location")).filterIsInstance<ImageView>().single { it.tag != "PIN" }.performClick()
        AppRun.runUntil(1) { false }
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().window!!.decorView)
                .contains("GPS is turned off. Do you want to open the location settings?"))
        assertEquals(null, scope().flexibleColumns["site_location"])
    }

    /** A tap on the map moves the marker; Back, then Yes, saves the point into the column. */
    @Test
    fun mapTapSetsTheLocation() {
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val form = openScopeForm().get()
        AppRun.tap(form, "Next")
        AppRun.all(column(form, "Site location")).first { it.tag == "PIN" }.performClick()
        val map = opened(MapActivity::class.java)
        AppRun.runUntil(1) { false }
        val googleMap = map.get().map!!
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, googleMap.mapType)
        googleMap.performMapClick(LatLng(-22.9, -43.2))
        AppRun.runUntil(1) { false }
        assertEquals(listOf(LatLng(-22.9, -43.2)), googleMap.markers.map { it.position })
        map.get().onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(AppRun.texts(dialog.window!!.decorView).contains("Do you want to save this location?"))
        tapIn(dialog.window!!.decorView, "Yes")
        AppRun.runUntil { scope().flexibleColumns["site_location"] != null }
        assertEquals("[-22.9,-43.2]", scope().flexibleColumns["site_location"])
        assertTrue(map.get().isFinishing)
    }

    /** The signature drawn and named is the record's signature picture, uploaded on save. */
    @Test
    fun signatureIsSavedAndUploaded() {
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val form = openScopeForm().get()
        AppRun.tap(form, "Next")
        AppRun.all(column(form, "Approval signature")).filterIsInstance<Signature>().single().performClick()
        val request = startedForResult(form)
        assertEquals(SignatureActivity::class.java.name, request.intent.component?.className)
        val screen = Robolectric.buildActivity(SignatureActivity::class.java, request.intent).setup().get()
        sign(screen, "Dana Field, supervisor")
        assertEquals(SignatureActivity.NEW_SIGNATURE, shadowOf(screen).resultCode)
        shadowOf(form).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        AppRun.runUntil { scope().signatures.isNotEmpty() }
        val signature = scope().signatures.single()
        assertEquals("Dana Field, supervisor", signature.comment)
        assertEquals(14, signature.eavColumnId)
        assertTrue(File(signature.localFilePath!!).length() > 0)
        assertEquals(signature.uuid, scope().flexibleColumns["approval_signature"])
        saveForm(form)
        AppRun.runUntil { serverPictures(signature = true).isNotEmpty() }
        assertEquals(signature.uuid, serverPictures(signature = true).single().path("uuid").asText())
    }

    private fun sign(screen: Activity, name: String) {
        AppRun.runUntil(1) { false }
        val pad = AppRun.all(screen.window.decorView).filterIsInstance<SignatureSignView>().single()
        pad.touch(MotionEvent.ACTION_DOWN, 10f, 10f)
        pad.touch(MotionEvent.ACTION_MOVE, 60f, 40f)
        pad.touch(MotionEvent.ACTION_UP, 60f, 40f)
        AppRun.all(screen.window.decorView).filterIsInstance<EditText>().single().setText(name)
        AppRun.runUntil(1) { false }
        AppRun.tap(screen, "Save")
    }

    /** The signature screen requires the signer's name: without it nothing is returned. */
    @Test
    fun signatureWithoutANameIsRefused() {
        val screen = Robolectric.buildActivity(SignatureActivity::class.java).setup().get()
        sign(screen, "")
        assertFalse(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        assertEquals(1, ShadowToast.shownToastCount())
    }

    /** A picture from the gallery, commented and opened in the editor, goes up on save. */
    @Test
    fun pictureFromTheGalleryIsCommentedAnnotatedAndUploaded() {
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val form = openScopeForm().get()
        AppRun.tap(form, "Next")
        pickFromGallery(form)
        val picture = scope().pictures.single()
        assertEquals(13, picture.eavColumnId)
        assertEquals(listOf(picture.uuid), scope().flexibleColumns["photos"])
        // the next record takes the next local id, not the picture's
        assertNotEquals(picture.id, state.nextAvailableId)
        val thumbnail = AppRun.all(column(form, "Photos")).filterIsInstance<ThumbnailComponent>().single()
        // the comment: the thumbnail's comment line opens the comment dialog
        clickables(thumbnail).filterIsInstance<TextView>().single().performClick()
        AppRun.runUntil(1) { false }
        val dialog = ShadowDialog.getLatestDialog()
        AppRun.all(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText("Corroded flange")
        AppRun.runUntil(1) { false }
        tapIn(dialog.window!!.decorView, "Save")
        AppRun.runUntil { scope().pictures.single().comment == "Corroded flange" }
        assertEquals("Corroded flange", scope().pictures.single().comment)
        // annotate: the full-screen viewer's edit opens the image editor on the picture's file
        clickables(thumbnail).filterIsInstance<RelativeLayout>().single().performClick()
        AppRun.runUntil(1) { false }
        val viewer = (form as ScopeEditActivity).supportFragmentManager.findFragmentByTag("picture_dialog_fragment") as PictureDialogFragment
        clickables(viewer.view!!).filterIsInstance<ImageView>()[1].performClick()
        val editor = startedForResult(form)
        assertEquals(EditImageActivity::class.java.name, editor.intent.component?.className)
        assertEquals(21, editor.requestCode)
        assertEquals(picture.localFilePath, editor.intent.getStringExtra(EditImageActivity.EXTRA_IMAGE_PATH))
        viewer.dismiss()
        saveForm(form)
        AppRun.runUntil { serverPictures(signature = false).isNotEmpty() }
        val uploaded = serverPictures(signature = false).single()
        assertEquals(picture.uuid, uploaded.path("uuid").asText())
        assertEquals(13, uploaded.path("eav_column_id").asInt())
    }

    /** A picture not yet uploaded is removed from the record after the user confirms. */
    @Test
    fun localPictureIsRemoved() {
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val form = openScopeForm().get()
        AppRun.tap(form, "Next")
        pickFromGallery(form)
        val thumbnail = AppRun.all(column(form, "Photos")).filterIsInstance<ThumbnailComponent>().single()
        clickables(thumbnail).filterIsInstance<ImageView>().single().performClick()
        AppRun.runUntil(1) { false }
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Do you want to remove this picture?"))
        tapIn(ShadowDialog.getLatestDialog().window!!.decorView, "Yes")
        AppRun.runUntil { scope().pictures.isEmpty() }
        assertTrue(scope().pictures.isEmpty())
        // a chooser left without a picture adds none, and the wait it started ends
        column(form, "Photos").findViewById<View>(Gallery.galleryAddButtonId)!!.performClick()
        AppRun.runUntil { "CHOOSING_IMAGE" in state.asyncActions }
        shadowOf(form).receiveResult(startedForResult(form).intent, Activity.RESULT_CANCELED, null)
        AppRun.runUntil { "CHOOSING_IMAGE" !in state.asyncActions }
        assertFalse("CHOOSING_IMAGE" in state.asyncActions)
        assertTrue(scope().pictures.isEmpty())
    }

    /** Back on the drop-formula screen leaves the column as it was. */
    @Test
    fun dropFormulaBackSavesNothing() {
        val screen = chooseBoltFormula()
        screen.onBackPressed()
        AppRun.runUntil(1) { false }
        assertTrue(screen.isFinishing)
        assertEquals(null, scope().flexibleColumns["bolt_count_id"])
        assertEquals(null, scope().flexibleColumns["bolt_count"])
    }

    private fun pickFromGallery(form: Activity) {
        // FileProvider keeps the paths of the first test's files folder; each test has its own
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        column(form, "Photos").findViewById<View>(Gallery.galleryAddButtonId)!!.performClick()
        val request = startedForResult(form)
        assertEquals(Intent.ACTION_CHOOSER, request.intent.action)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "valve.png")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        AppRun.runUntil { scope().pictures.isNotEmpty() }
    }
}
