package br.com.pelnolio.pms.asyncs.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.utils.NetworkUtils

/**
 * Network connectivity changes listener.
 * When disconnects then dispatch networkOff event
 * When connects then dispatch networkOn event
 */
class NetworkReceiver : BroadcastReceiver() {
    var isRegistered = false

    /**
     * Register this receiver in Context
     */
    fun register(context: Context, filter: IntentFilter)
            : Intent? = try {
        // A second call returns null and keeps the earlier registration.
        if (!isRegistered) {
            context.registerReceiver(this, filter)
        } else null
    } finally {
        isRegistered = true
    }

    /**
     * Removing receiver from Context
     */
    fun unregister(context: Context): Boolean =
      isRegistered && unregisterInternal(context)

    /**
     * Only reached while registered, so unregisterReceiver is never called twice for one
     * registration.
     */
    private fun unregisterInternal(context: Context): Boolean {
        context.unregisterReceiver(this)
        isRegistered = false
        return true
    }

    /**
     * Reads connectivity at delivery time, not from the intent, so every matching broadcast
     * dispatches exactly one action.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Finds out if there is a valid active network
        val isOnline = NetworkUtils.isOnline(context)
        // Dispatch the matching network action
        if (isOnline) {
            ActionCreator.instance.networkOn()
        } else {
            ActionCreator.instance.networkOff()
        }
    }
}
