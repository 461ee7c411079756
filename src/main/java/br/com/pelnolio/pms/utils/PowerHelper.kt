/*
 * Reports whether the device's battery saver is on, reading the system PowerManager on each call.
 */
package br.com.pelnolio.pms.utils

import android.content.Context
import android.os.PowerManager

object PowerHelper {

    fun isPowerSaveMode(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isPowerSaveMode
    }
}
