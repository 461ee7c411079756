/*
 * Turns location requests into edits of flexible content and into device-location updates. Both
 * request handlers go through updateLocation, which asks LocationHelper for one fix from the
 * location manager provider. It then either passes the Location to the handler's callback or, when
 * none is returned, dispatches locationFailed with a code -1 notification. The LOCATION_FAILED
 * handler here acts only on a String payload and forwards that message as a log event tagged with
 * this class's name.
 */
package br.com.pelnolio.pms.middlewares

import android.content.Context
import android.location.Location
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.payloads.LocationPayload
import br.com.pelnolio.pms.utils.LocationHelper
import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.BaseAnnotatedMiddleware
import com.github.alsadex.redukt.middlewares.BeforeAction
import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.commons.payloads.LocationMetaDataPayload
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import io.nlopez.smartlocation.location.providers.LocationManagerProvider

class LocationMiddleware(private val context: Context, private val locationHelper: LocationHelper = LocationHelper(context)) : BaseAnnotatedMiddleware<AppState>() {

    @BeforeAction(action = "REQUEST_LOCATION")
    fun <T : FlexibleEditable> requestLocation(state: AppState, action: Action<out LocationPayload<out T>>) {
        action.payload?.run {
            updateLocation{
                // The column gets the coordinates as text, so latitude -23.5 and longitude -46.6
                // give "[-23.5,-46.6]". The metadata then records provider and accuracy, and the
                // provider must be non-null or the !! throws.
                ActionCreator.instance.updateFlexibleColumn(content, column, "[${it.latitude},${it.longitude}]")
                ActionCreator.instance.updateLocationMetaData(content, column, LocationMetaDataPayload(it.provider!!, it.accuracy))
            }
        }
    }

    @BeforeAction(action = "LOCATION_FAILED")
    fun locationFailed(state: AppState, action: Action<*>) {
        (action.payload as? String)?.let { message ->
            ActionCreator.instance.sendLogEvent(javaClass.simpleName, message, null)
        }
    }

    private fun updateLocation(callback: (location: Location) -> Unit) {
        locationHelper.requestLocation(LocationManagerProvider()) {
            if(it == null) {
                ActionCreator.instance.locationFailed(HttpNotification(context.getString(R.string.location_failed), -1))
            } else {
                callback.invoke(it)
            }
        }
    }

    @BeforeAction(action = "REQUEST_DEVICE_CURRENT_LOCATION")
    fun requestDeviceCurrentLocation(state: AppState, action: Action<*>) {
        updateLocation {
            ActionCreator.instance.updateDeviceCurrentLocation(it)
        }
    }
}
