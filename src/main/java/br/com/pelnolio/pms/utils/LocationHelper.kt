/*
 * Obtains a device location through the SmartLocation library, first checking whether any location
 * source can be used. requestLocation asks isLocationAvailable, which ORs the GPS state, a
 * power-save-plus-online check and the network state. When any of them holds, it starts a single
 * NAVIGATION fix; otherwise it answers at once with the control's last known location. The
 * companion turns an accuracy value into a provider label and strips list-like text.
 */
package br.com.pelnolio.pms.utils

import android.content.Context
import android.location.Location
import android.util.Log
import br.com.pelnolio.pms.R
import io.nlopez.smartlocation.SmartLocation
import io.nlopez.smartlocation.location.LocationProvider
import io.nlopez.smartlocation.location.config.LocationParams
import io.nlopez.smartlocation.location.providers.LocationManagerProvider

open class LocationHelper(private val context: Context) {

    companion object {

        /**
         * Branches are tried in order and neighbouring ranges share their ends, so 6.1 yields the
         * GPS label and 60.1 the network one. Zero, negative values and anything above 1615.5 fall
         * to the unknown label.
         */
        fun getProviderAccordingToAccuracy(accuracy: Float, context: Context): String {
            return when (accuracy) {
                in  0.1f..6.1f      -> context.getString(R.string.gps_provider)
                in  6.1f..60.1f     -> context.getString(R.string.network_provider)
                in 60.1f..1615.5f   -> context.getString(R.string.network_or_passive_provider)
                else                -> context.getString(R.string.unknown_provider)
            }
        }

        /**
         * Removes brackets and double quotes and adds a space after each comma, so ["a","b"]
         * becomes a, b.
         */
        fun format(content: String) = content.replace("]", "")
                .replace("[", "")
                .replace("\"", "")
                .replace(",", ", ")

    }

    open fun requestLocation(provider: LocationProvider = LocationManagerProvider(),
                        locationCallback: ((Location?) -> Unit)?) {
        val locationControl = SmartLocation.with(context).location(provider)

        if (isLocationAvailable()) {
            locationControl.oneFix()
                .config(LocationParams.NAVIGATION)
                .start { location ->
                    Log.d(LocationHelper::class.java.simpleName,
                        "Latitude: ${location?.latitude}, Longitude: ${location?.longitude}]")

                    locationCallback?.invoke(location)
                }
        } else
            locationCallback?.invoke(locationControl.lastLocation)
    }

    open fun isLocationAvailable() = isGpsAvailable() || isLocationByNetworkInPowerSaveMode() || isNetworkAvailable()

    open fun isGpsAvailable(locationControl: SmartLocation.LocationControl =
                               SmartLocation.with(context).location(LocationManagerProvider())) =
        locationControl.state().isGpsAvailable

    open fun isNetworkAvailable(locationControl: SmartLocation.LocationControl =
                                   SmartLocation.with(context).location(LocationManagerProvider())) =
        locationControl.state().isNetworkAvailable

    open fun isLocationByNetworkInPowerSaveMode() = PowerHelper.isPowerSaveMode(context) &&
            NetworkUtils.isOnline(context)

}
