/*
 * Default interface methods let an implementing class check and request Android runtime
 * permissions; the implementer only supplies getActivity, which both checks and requests use.
 * askPermissions(Int) maps a request constant to its permissions and returns true when they are
 * already granted. Otherwise it starts a system request and returns false, and the outcome arrives
 * later with the same request code.
 */
package br.com.pelnolio.pms.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

interface PermissionManager {

    fun getActivity(): Activity?

    fun askPermission(activity: Activity?, requestCode: Int, vararg permissions: String) = when {
        isPermissionGranted(*permissions) -> {}
        activity != null && permissions.isNotEmpty() ->
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
        else -> {}
    }

    fun askPermission(permission: String, requestCode: Int) =
        askPermission(getActivity(), requestCode, permission)

    fun askPermissions(permissions: Array<String>, requestCode: Int) =
        askPermission(getActivity(), requestCode, *permissions)

    fun askPermissions(perm: Int) = when(perm) {
        PERMISSION_LOCATION -> {
             if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) true
            else                                                          { askPermission(permission = Manifest.permission.ACCESS_FINE_LOCATION, requestCode = PERMISSION_LOCATION); false }
        }
        PERMISSION_CAMERA -> {
            // This branch checks and requests the two external storage permissions.
            val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

                 if (hasPermissions(permissions)) true
            else                                  { askPermissions(permissions, requestCode = PERMISSION_CAMERA); false }
        }
        PERMISSION_FILE_STORE -> {
                 if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) true
            else                                                                { askPermission(permission = Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode = PERMISSION_FILE_STORE); false }
        }
        else -> false
    }

    fun isPermissionGranted(permission: String) = when {
        // Below API 23 permissions are granted at install time, so every check returns true.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
            ContextCompat.checkSelfPermission(this.getActivity() as Context, permission) == PackageManager.PERMISSION_GRANTED
        }
        else -> true
    }

    /**
     * Stops at the first permission not granted, and an empty list yields true. Each element
     * resolves to the single-String overload, which Kotlin prefers over this vararg one.
     */
    fun isPermissionGranted(vararg permissions: String): Boolean {
        for (perm in permissions) {
            when {
                !isPermissionGranted(perm) -> return false
            }
        }
        return true
    }

    private fun hasPermissions(permissions: Array<String>) = isPermissionGranted(*permissions)

    private fun hasPermission(permission: String) = isPermissionGranted(permission)
}
