/*
 * Lets the user pick a location on a Google map for one column of an editable item. open packs the
 * start coordinates, the item's collection name and id, and the column id into the intent; initMap
 * loads the map layout, requests the map and reads those extras back into the LocationActions
 * properties. Store changes to that item lead to update, and pressing back asks whether to save,
 * calling updateFlexible only on "yes".
 */
package br.com.pelnolio.pms.ui.activities

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.dialogs.ConfirmationDialog

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.Anvil
import trikita.anvil.DSL

class MapActivity : StateActivity(), LocationActions {

  override var latitude: Double? = null
  override var longitude: Double? = null
  override var flexibleType: String? = null
  override var flexibleId: Int? = null
  override var column: EavColumn? = null
  override var columnId: Int? = null
  override var map: GoogleMap? = null
  override var locationActivity: ReactiveActivity? = null
  override var flexible: FlexibleEditable? = null

  companion object {
    const val FLEXIBLE_TYPE = "flexibleType"
    const val FLEXIBLE_ID = "flexId"
    const val COLUMN_ID = "colId"
    fun open(activity: AppCompatActivity, latLng: LatLng, flexibleEditable: FlexibleEditable, columnId: Int) {
      val intent = Intent(activity, MapActivity::class.java)
      // The "LAT" and "LONG" keys are literals that initMap reads back, so both places must change
      // together.
      intent.putExtra("LAT", latLng.latitude)
      intent.putExtra("LONG", latLng.longitude)
      // The collection name is sent and later used with the id to look the item up through
      // getFlexible.
      intent.putExtra(FLEXIBLE_TYPE, flexibleEditable.flexibleName())
      intent.putExtra(FLEXIBLE_ID, flexibleEditable.id)
      intent.putExtra(COLUMN_ID, columnId)
      activity.startActivity(intent)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    initMap()
  }

  /**
   * Empty because initMap sets the map layout itself with setContentView.
   */
  override fun content() {}

  override fun onMapReady(map: GoogleMap) {
    super.onMapReady(map)
  }

  private fun initMap() {
    setContentView(R.layout.map_fragment)
    val mapFragment: SupportMapFragment = supportFragmentManager
        .findFragmentById(R.id.map) as SupportMapFragment
    // The map arrives later through onMapReady on this activity.
    mapFragment.getMapAsync(this)
    locationActivity = this
    val extras = intent.extras
    // Bundle getters fall back to defaults for missing keys: a missing "LAT" gives 0.0 and a
    // missing id gives 0, so flexibleId and columnId stay null only when there are no extras at
    // all.
    latitude = extras?.getDouble("LAT") ?: 0.0
    longitude = extras?.getDouble("LONG") ?: 0.0
    flexibleId = extras?.getInt(FLEXIBLE_ID)
    flexibleType = extras?.getString(FLEXIBLE_TYPE)
    columnId = extras?.getInt(COLUMN_ID)
  }

  override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
    // False when the id or type is unknown; otherwise true only when the looked-up item differs
    // between the old and new state.
    return flexibleId?.let { flexibleId ->
      flexibleType?.let { flexibleType ->
        newState.getFlexible(flexibleId, flexibleType) != oldState
            .getFlexible(flexibleId, flexibleType)
      } ?: false
    } ?: false
  }

  override fun onChanged(state: AppState) {
    update(state)
  }

  override fun buildActionBar() {
    DSL.v(TopActionBar::class.java) {
      Anvil.currentView<TopActionBar>().title(getString(R.string.pick_a_location))
    }
  }

  override fun onBackPressed() {
    val dialog = ConfirmationDialog(activity, getString(R.string.confirm_save_location))
    dialog.onConfirm {
      when (it) {
        "yes" -> updateFlexible()
      }
      // Runs inside the callback whatever answer it receives, so the screen closes only after the
      // dialog reports one.
      super.onBackPressed()
    }
    dialog.show()
  }

}
