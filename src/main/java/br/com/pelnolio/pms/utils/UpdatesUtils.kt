/*
 * Drives a flexible in-app update through the Play Core AppUpdateManager and records how the
 * update flow ended. checkForUpdate stops early when the stored last-notice date falls on today;
 * otherwise it creates a manager, registers an install-state listener and then queries the update
 * info. When an update is already downloaded, either the listener or the info check shows an
 * indefinite Snackbar whose action calls completeUpdate. When an update is available and flexible
 * updates are allowed, the flow starts with a request code and today's date is saved as the last
 * notice. The hosting activity must pass its activity result to handleUpdatesResult, which matches
 * that same request code.
 */
package br.com.pelnolio.pms.utils

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.Context
import android.graphics.Color
import android.util.Log
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.extensions.sameDay
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnSuccessListener
import com.pelnolio.pms.sync.models.AppState
import com.newrelic.agent.android.NewRelic
import java.util.Date

object UpdatesUtils {
    lateinit var TAG: String
    lateinit var installStateUpdatedListener: InstallStateUpdatedListener
    val state = DpmsApplication.redukt.state
    private const val MY_REQUEST_CODE: Int = 100

    /**
     * Returns null when a notice was already shown today by the sameDay check, so callers must
     * handle a missing manager; otherwise it returns the manager, on which the listener stays
     * registered.
     */
    fun checkForUpdate(context: Context, activity: Activity, layoutId: Int): AppUpdateManager? {
        TAG= activity::class.java.simpleName
        val lastUpdateNotice = DpmsApplication.redukt.state.lastUpdateNotice

        if(lastUpdateNotice?.sameDay(Date()) == true){
                return null
            }

        val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(context)

        // The listener is registered before the info query, so a download that finishes after the
        // flow starts still triggers the restart prompt.
        registerListenerOnAppUpdateManager(appUpdateManager,activity,layoutId)

        startUpdateFlow(appUpdateManager,activity, layoutId)

        return appUpdateManager
    }

    private fun registerListenerOnAppUpdateManager(appUpdateManager: AppUpdateManager, activity: Activity, layoutId: Int) {
        // Declaring the lateinit local first lets the lambda refer to itself, so it can unregister
        // once the status reaches INSTALLED.
        lateinit var listener: InstallStateUpdatedListener
        listener = InstallStateUpdatedListener { installState ->
            when (installState.installStatus()) {
                InstallStatus.DOWNLOADED -> {
                    popupSnackbarForCompleteUpdate(appUpdateManager,activity, layoutId)
                }
                InstallStatus.INSTALLED -> {
                    // This unregisters the listener that this call registered on this manager.
                    appUpdateManager.unregisterListener(listener)
                }
                else -> {
                    Log.i("IN-APP UPDATE LISTENER", "InstallStateUpdatedListener status: ${installState.installStatus()}")
                }
            }
        }

        // The object field holds only the listener from the latest call; each call overwrites it.
        installStateUpdatedListener = listener
        appUpdateManager.registerListener(listener)

    }

    private fun startUpdateFlow(appUpdateManager: AppUpdateManager, activity: Activity, layoutId: Int) {
        // Task that resolves to the current update info.
        val appUpdateInfo = appUpdateManager.appUpdateInfo

        // Checks that the platform will allow the specified type of update.
        appUpdateInfo.addOnSuccessListener(object: OnSuccessListener<AppUpdateInfo> {
                override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
                    // Checking DOWNLOADED first covers an update downloaded earlier but never
                    // installed, so the restart prompt is shown again instead of a new flow.
                    if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED){
                        popupSnackbarForCompleteUpdate(appUpdateManager,activity, layoutId)
                    } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {

                        appUpdateManager.startUpdateFlowForResult(
                            // Pass the info that is returned by 'getAppUpdateInfo()'.
                            appUpdateInfo,
                            // The current activity making the update request.
                            activity,
                            // Flexible update.
                            AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE),
                            // Include a request code to later monitor this update request.
                            MY_REQUEST_CODE)

                        // The date is saved only when a flow actually starts, so a day with no
                        // available update leaves it unchanged and later calls still query for
                        // updates.
                        ActionCreator.instance.saveDateLastUpdateNotice(Date())
                    }
                }
            })
    }

    private fun popupSnackbarForCompleteUpdate(appUpdateManager: AppUpdateManager, activity: Activity, layoutId: Int) {
        // The !! throws if the activity has no view with layoutId; LENGTH_INDEFINITE keeps the
        // prompt up until the user acts or it is dismissed.
        val snackbar =
            Snackbar.make(activity.findViewById<android.view.View>(layoutId)!!, activity.getString(R.string.update_has_downloaded), Snackbar.LENGTH_INDEFINITE)
        // completeUpdate installs the downloaded update, which restarts the app.
        snackbar.setAction(activity.getText(R.string.restart)) { appUpdateManager.completeUpdate() }
        snackbar.setMaxInlineActionWidth(3)
        snackbar.setActionTextColor(Color.WHITE)
        snackbar.show()
    }

    fun handleUpdatesResult(requestCode: Int, resultCode: Int) {
        // Results with any other request code are ignored, and every result here is only logged
        // and recorded as a breadcrumb, with no retry.
        when (requestCode) {
            MY_REQUEST_CODE -> {
                when (resultCode){
                    RESULT_OK -> {
                        NewRelic.recordBreadcrumb("UPDATE_FLOW_SUCCESS_RESULT: $resultCode")
                        Log.e("DPMS_UPDATE_FLOW_RESULT","Successful update flow! Result code: $resultCode")
                    }
                    else -> {
                        NewRelic.recordBreadcrumb("UPDATE_FLOW_FAILED_RESULT: $resultCode")
                        Log.e("DPMS_UPDATE_FLOW_RESULT", "Update flow failed! Result code: $resultCode")
                    }
                }
            }
        }
    }
}
