/*
 * An editable form column that shows a stored latitude/longitude pair, with its provider and
 * accuracy, and lets the user choose a point on a map or ask for the device's current fix. Values
 * arrive through init or, on store updates, through hasChanged, onChanged and updateContent. All
 * of these go through location(), which ignores incomplete pairs and renders through setState. The
 * pin button runs getLocation, then an offline prompt if needed, then checkOverrideLocation, then
 * openMap. The my-location icon runs requestLocation, which checks permission and location
 * settings, then checkOverrideLocation, then dispatches ActionCreator.requestLocation.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.MapActivity
import br.com.pelnolio.pms.ui.dialogs.ConfigurationDialog
import br.com.pelnolio.pms.ui.dialogs.ConfirmationDialog
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.ui.toast.StandardToast
import br.com.pelnolio.pms.utils.LocationHelper
import br.com.pelnolio.pms.utils.NetworkUtils
import br.com.pelnolio.pms.utils.TextFormatter
import com.google.android.gms.maps.model.LatLng
import com.pelnolio.pms.commons.payloads.LocationMetaDataPayload
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.getLocation
import com.pelnolio.pms.sync.models.base.getLocationMetaData
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class LocationColumn(context: Context) : ColumnScaffold(context, false) {

    // The string constants are view tags used in buildContent; OFF and ON are the image levels
    // given to the pin button depending on whether a full coordinate pair is held.
    companion object {
        const val LAT = "LAT"
        const val LONG = "LONG"
        const val PIN = "PIN"
        const val OFF = 0
        const val ON = 1
        const val PROVIDER = "PROVIDER"
        const val ACCURACY = "ACCURACY"
    }

    // A location counts as set only when both latitude and longitude are non-null; every check
    // below tests the pair together.
    var latitude: Double? = null
    private var longitude: Double? = null
    private var locationMetaDataPayload: LocationMetaDataPayload? = null

    private var confirmationDialog: ConfirmationDialog? = null

    // Asks for the device location as soon as the column starts, so openMap can centre on
    // state.deviceCurrentLocation when no coordinates are stored.
    override fun initialState() {

        super.initialState()

        ActionCreator.instance.requestDeviceCurrentLocation()

    }

    fun init(flexible: FlexibleEditable, eavColumn: EavColumn) {

        // Both lookups are keyed by the column description, with null turned into an empty string;
        // the location list holds latitude at index 0 and longitude at index 1.
        val location = flexible.getLocation(eavColumn.description.orEmpty())
        val locationMetaData = flexible.getLocationMetaData(eavColumn.description.orEmpty())

        location(location?.get(0), location?.get(1), locationMetaData)

    }

    // Only a complete pair updates the column; if either value is null nothing changes, so stored
    // values are never cleared here (resetField does that).
    fun location(latitude: Double?, longitude: Double?, locationMetaDataPayload: LocationMetaDataPayload?) {

        if (latitude != null && longitude != null) {

            this.setState(latitude, longitude, locationMetaDataPayload)

        }

    }

    override fun buildContent() {

        // Missing metadata gives an accuracy of 0, which also hides the accuracy row below.
        val accuracy = locationMetaDataPayload?.accuracy ?: 0F

        // An empty provider string hides the provider row.
        val provider = LocationHelper.getProviderAccordingToAccuracy(accuracy, context)

        linearLayout {

            size(FILL, WRAP)
            padding(dip(16))

            imageButton {

                tag(PIN)
                size(WRAP, WRAP)
                backgroundColor(Color.TRANSPARENT)
                padding(dip(10))
                imageResource(R.drawable.ic_location)
                imageLevel(if (longitude != null && latitude != null) ON else OFF)

                init {

                    Anvil.currentView<View>().setOnClickListener {

                        // Taps do nothing while the column is not editable.
                        if (editable) getLocation()

                    }

                }

            }

            linearLayout {

                size(WRAP, WRAP)
                orientation(LinearLayout.VERTICAL)

                textView {

                    tag(LAT)

                    size(FILL, WRAP)
                    textSize(20F)

                    text("${getString(R.string.latitude)}: ${latitude ?: "-"}")
                }

                textView {

                    tag(LONG)

                    size(FILL, WRAP)
                    textSize(20F)
                    text("${getString(R.string.longitude)}: ${longitude ?: "-"}")

                }

                textView {

                    tag(PROVIDER)
                    size(FILL, WRAP)
                    textSize(20F)
                    text("${getString(R.string.provider)}: $provider")
                    visibility(provider.isNotEmpty())

                }

                textView {

                    tag(ACCURACY)
                    size(FILL, WRAP)
                    textSize(20F)
                    // For example, an accuracy of 12.5F is converted to a Double, formatted by
                    // TextFormatter and followed by the meter label; with no metadata the row
                    // shows 0 but stays hidden.
                    text("${getString(R.string.accuracy)}: ${TextFormatter.format(locationMetaDataPayload?.accuracy?.toDouble() ?: 0.0)} ${getString(R.string.meter)}")
                    visibility((locationMetaDataPayload?.accuracy ?: 0F) != 0F)

                }

                rightIcon(R.drawable.ic_my_location_black_24dp) {

                    if (editable) requestLocation()

                }

            }

        }

    }

    fun getLocation() {

        // When offline, the user must first answer "yes" to a warning before the overwrite check
        // and the map run; any other answer stops there.
        if (!isDeviceOnline()) {

            getString(R.string.location_device_offline).apply {

                confirmationDialog = ConfirmationDialog(context, this).apply {

                    onConfirm {

                        if (it == "yes") checkOverrideLocation(::openMap)

                    }

                    show()

                }

            }

        } else {

            checkOverrideLocation(::openMap)

        }

    }

    // Runs the callback at once when no pair is stored; otherwise it runs only after a "yes" to
    // the overwrite prompt.
    private fun checkOverrideLocation(callback: () -> Unit) {

        if (latitude != null && longitude != null) {

            getString(R.string.location_overwrite_message).apply {

                confirmationDialog = ConfirmationDialog(context, this).apply {

                    onConfirm {

                        if (it == "yes") callback()

                    }

                    show()

                }

            }

        } else {

            callback()

        }

    }

    fun openMap() {

        val state = DpmsApplication.redukt.state

        // A false answer from askPermissions stops here; a missing activity passes this check but
        // returns at the activity lookup below.
        if (activity?.get()?.askPermissions(1) == false) return
        val mFlexibleEditable = flexibleEditable ?: return
        val mEavColumn = eavColumn ?: return
        val mActivity = activity?.get() ?: return

        // Centre falls back from the stored value to the device location in the store, then to
        // 0.0. For example, with no stored latitude and a device at -23.5 the map opens at -23.5.
        val lat = latitude ?: state.deviceCurrentLocation?.latitude ?: 0.0
        val long = longitude ?: state.deviceCurrentLocation?.longitude ?: 0.0

        MapActivity.open(mActivity as AppCompatActivity, LatLng(lat, long), mFlexibleEditable, mEavColumn.id)

    }

    // When location services are off, this shows a dialog whose confirm opens the system location
    // settings, and returns false so the caller stops.
    private fun isLocationAvailable(): Boolean {

        val isOn = LocationHelper(context).isLocationAvailable()

        if (!isOn) {

            getString(R.string.gps_configuration_message).apply {

                ConfigurationDialog(context, this).apply {

                    onConfirm {

                        activity?.get()?.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))

                    }

                    show()

                }

            }

            return false

        }

        return true

    }

    private fun isDeviceOnline(): Boolean = NetworkUtils.isOnline(context)

    fun requestLocation() {

        // Checks run in this order: permission, location services, then the required references,
        // all before the overwrite prompt.
        if (activity?.get()?.askPermissions(1) == false) return

        if (!isLocationAvailable()) return

        val mFlexibleEditable = flexibleEditable ?: return
        val mEavColumn = eavColumn ?: return

        checkOverrideLocation {

            val message = context.getString(R.string.location_wait_message)

            // The waiting toast is shown before the request is dispatched; the result comes back
            // later through the store and onChanged.
            StandardToast.show(context, message, 2)

            ActionCreator.instance.requestLocation(mFlexibleEditable, mEavColumn)

        }

    }

    // The three fields are assigned through change inside render, then the pair is passed as text
    // to statelessContent. For example, -23.5 and -46.6 give "-23.5, -46.6".
    private fun setState(lat: Double, long: Double, locationMetaDataPayload: LocationMetaDataPayload?) {

        render {

            this.latitude = change(this.latitude, lat)
            this.longitude = change(this.longitude, long)
            this.locationMetaDataPayload = change(this.locationMetaDataPayload, locationMetaDataPayload)

        }

        val contentDescription = "$lat, $long"

        statelessContent(contentDescription)

    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {

        val newValue = newState.getFlexible(flexibleEditable)?.flexibleColumns?.get(eavColumn?.description)
        val oldValue = oldState.getFlexible(flexibleEditable)?.flexibleColumns?.get(eavColumn?.description)

        // Only this column's entry (and its location metadata) in the flexible is compared, so
        // changes to other columns do not redraw this one.
        return newValue != oldValue || newState.getFlexible(flexibleEditable)?.getLocationMetaData(eavColumn?.description.orEmpty()) !=
                oldState.getFlexible(flexibleEditable)?.getLocationMetaData(eavColumn?.description.orEmpty())

    }

    override fun onChanged(state: AppState) = updateContent(state)

    private fun updateContent(state: AppState) {

        // Replaces the held flexible with the one from the new state first, so the lookups below
        // and later openMap or requestLocation calls use the current object.
        flexibleEditable = state.getFlexible(flexibleEditable)

        val location = flexibleEditable?.getLocation(eavColumn?.description.orEmpty())
        val locationMetaData = flexibleEditable?.getLocationMetaData(eavColumn?.description.orEmpty())

        location(location?.get(0), location?.get(1), locationMetaData)

    }

    override fun resetField() {

        // Returns early unless a full pair is stored; otherwise it clears all three fields, calls
        // the base reset, then re-renders if anything changed.
        if (latitude == null || longitude == null) return

        longitude = change(longitude, null)
        latitude = change(latitude, null)
        locationMetaDataPayload = change(locationMetaDataPayload, null)

        super.resetField()

        renderIfChanged()

    }

}
