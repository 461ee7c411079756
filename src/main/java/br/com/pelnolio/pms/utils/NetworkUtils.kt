/*
 * Reports whether the device has a usable data connection. It picks between the API 23
 * active-network query and the older per-type lookup according to the running SDK level.
 */
package br.com.pelnolio.pms.utils

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build

object NetworkUtils {

    fun isOnline(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)

        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> isOnlineAndroidM(
                connectivityManager as ConnectivityManager
            )
            else -> @Suppress("DEPRECATION") isOnline(connectivityManager as ConnectivityManager)
        }
    }

    @TargetApi(23)
    private fun isOnlineAndroidM(connectivityManager: ConnectivityManager): Boolean {
        // With no active network the device counts as offline; otherwise that network must be both
        // available and connected.
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val networkInfo = connectivityManager.getNetworkInfo(activeNetwork)

        return networkInfo != null && networkInfo.isAvailable && networkInfo.isConnected
    }

    @Suppress("DEPRECATION")
    private fun isOnline(connectivityManager: ConnectivityManager): Boolean {
        // Before API 23 the device counts as online when either the Wi-Fi or the mobile network is
        // available and connected; other network types are not examined.
        val wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        val mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)

        return wifiNetwork != null && wifiNetwork.isAvailable && wifiNetwork.isConnected ||
                mobileNetwork != null && mobileNetwork.isAvailable && mobileNetwork.isConnected
    }
}
