/*
 * Shows a stored location on a Google map and lets the user change it by tapping the map.
 * Implementers supply the fields. `update` copies the flexible record and its column out of an
 * `AppState` and takes the coordinates stored under the column's description. `onMapReady` draws
 * one draggable marker at those coordinates and saves the map. Each tap replaces the coordinates
 * and redraws the marker. `updateFlexible` then writes the coordinates back through
 * `ActionCreator`. It does nothing until `update` has set `flexible` and `column`.
 */
package br.com.pelnolio.pms.ui.activities

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.pelnolio.pms.commons.payloads.LocationMetaDataPayload
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.getLocation

interface LocationActions : OnMapReadyCallback {
    var flexible: FlexibleEditable?
    var flexibleId: Int?
    var column: EavColumn?
    var columnId: Int?
    var flexibleType: String?

    var latitude: Double?
    var longitude: Double?

    var locationActivity: ReactiveActivity?

    var map: GoogleMap?

    companion object {
        const val DEFAULT_ZOOM: Float = 19f
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Missing coordinates fall back to 0.0, so a marker drawn before any location is known
        // sits at latitude 0, longitude 0.
        val position = LatLng(latitude ?: 0.0, longitude ?: 0.0)

        val markerOptions = MarkerOptions()
                .position(position)
                .draggable(true)

        val marker = googleMap.addMarker(markerOptions)

        marker.showInfoWindow()

        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, DEFAULT_ZOOM))

        googleMap.mapType = GoogleMap.MAP_TYPE_HYBRID

        // A tap first stores the coordinates and then redraws the marker. Nothing is persisted
        // until `updateFlexible` is called.
        googleMap.setOnMapClickListener { latLng ->
            updateLocation(latLng)
            updateMarkerPosition(latLng)
        }
        googleMap.isMyLocationEnabled = true

        // Saving the map lets later `update` calls move the marker. Before this point, `update`
        // only changes the coordinate fields.
        map = googleMap
    }

    private fun updateMarkerPosition(newPosition: LatLng) {
        // With no `locationActivity` set, the marker is not redrawn, although the coordinates have
        // already changed.
        locationActivity?.runOnUiThread {

            val markerOptions = MarkerOptions()
                    .position(newPosition)
                    .draggable(true)

            // Clearing removes every marker first, so only the new one remains.
            map?.clear()

            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(newPosition, DEFAULT_ZOOM))

            map?.addMarker(markerOptions)
        }
    }

    private fun updateLocation(marker: LatLng?) {
        // Coordinates equal to the current ones leave the fields untouched. A null position sets
        // both fields to null.
        if (latitude == marker?.latitude && longitude == marker?.longitude) return
        latitude = marker?.latitude
        longitude = marker?.longitude
    }

    fun updateFlexible() {
        val type = flexible ?: return
        val column = column ?: return
        ActionCreator.getInstance().updateFlexibleColumn(
                flexibleEditable = type,
                column = column,
                content = "[$latitude,$longitude]"
        )
        ActionCreator.getInstance().updateLocationMetaData(
                flexible = type,
                column = column,
                content = LocationMetaDataPayload("", 0f)
        )
    }

    fun update(state: AppState) {
        val flexibleId = this.flexibleId ?: return
        val flexibleType = this.flexibleType ?: return

        flexible = state.getFlexible(flexibleId, flexibleType)
        column = state.eavColumns[columnId]
        val location = column?.description?.let { flexible?.getLocation(it) }

        // When the record holds no location, the previous coordinates are kept, including any set
        // by a tap.
        latitude = location?.get(0) ?: latitude
        longitude = location?.get(1) ?: longitude
        if (map != null) {
            val position = LatLng(latitude ?: 0.0, longitude ?: 0.0)
            updateMarkerPosition(position)
        }
    }

}
