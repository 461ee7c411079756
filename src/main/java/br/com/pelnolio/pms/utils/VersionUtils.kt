/*
 * Decides whether the app's version is below a server-provided minimum and offers a route to the
 * Play Store. verifyMinAppVersion relies on compareVersion, which takes a three-number prefix from
 * each string and compares it part by part; a true result from verifyMinAppVersion means the app
 * is too old and the sync date has been cleared. goToPlayStore shows one non-cancelable dialog on
 * the main thread, and confirming it opens the store listing through a market intent with a web
 * URL as fallback.
 */
package br.com.pelnolio.pms.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.dialogs.ConfigurationDialog
import com.pelnolio.pms.sync.models.AppState

object VersionUtils {
    var dialog: ConfigurationDialog?= null
    fun verifyMinAppVersion(state: AppState): Boolean {// Verify minimum APP version
        if ("early_access1" != "stable") return false

        // A version string without three numeric parts makes compareVersion throw, and that is
        // treated as no update required; a missing minimum becomes an empty string and ends the
        // same way.
        val result = try {
            val appVersion = state.minAppVersion?.android?.version ?: ""
            val versionName = "3.16.2-ea"
            compareVersion(versionName, appVersion)
        }catch (e: IllegalArgumentException){
            return false
        }
        if (result){
            return false
        }else{
            //Redirects to Play Store
            ActionCreator.instance.clearSyncDate()
            return true
        }
    }

    fun goToPlayStore(context: Context) {
        ThreadUtils.runOnMain { showDialog(context) }
    }

    fun showDialog(context: Context){
        // The shared field blocks a second dialog while one is open; the confirm callback clears
        // it before checking the choice, so either answer allows a later dialog, and only a true
        // answer opens the store.
        if(dialog == null) {
            dialog = ConfigurationDialog(
                context,
                context.getString(R.string.version_dialog_message),
                false,
                R.string.do_it_later,
                R.string.go_to_play_store,
            )

            dialog?.onConfirm {
                dialog = null
                if (it)
                    openGooglePlay(context)
            }

            dialog?.setCancelable(false)

            dialog?.show()
        }
    }

    @Throws(IllegalArgumentException::class)
    fun compareVersion(version: String, minVersion: String): Boolean {
        val versionNum = getVersionNumber(version)
        val minVersionNum = getVersionNumber(minVersion)

        // Example: "3.16.2-ea" against "3.15.9" gives [3,16,2] and [3,15,9]; index 1 has 16 > 15,
        // so it returns true. Equal versions pass every part and also return true, so the test is
        // "at least the minimum".
        if(versionNum != null && versionNum.size == 3 && minVersionNum != null && minVersionNum.size == 3){
            versionNum.forEachIndexed { i, it ->
                if(it > minVersionNum[i])
                    return true
                else if (it < minVersionNum[i])
                    return false
            }
            return true
        } else{
            throw IllegalArgumentException("The version and min version must have 3 parts")
        }
    }

    //Currently, this function only accepts version with 3 parts separated by dots. e.g. 9.21.0-fix
    private fun getVersionNumber(version: String): List<Int>? {
        val pattern = "\\d+.\\d+.\\d+".toRegex()
        // find takes the first match in the string, and any part that fails toIntOrNull becomes 0.
        return pattern.find(version)?.value?.split(".")?.map { it.toIntOrNull() ?: 0 }
    }


    fun openGooglePlay(context: Context) {
        // Falls back to the web URL when no app handles the market scheme; if neither intent is
        // handled, the second startActivity throws.
        try {
            context.startActivity(getMarketIntent())
        } catch (anfe: ActivityNotFoundException) {
            context.startActivity(getGooglePlayUrlIntent())
        }
    }

    fun getMarketIntent(): Intent {
        return getIntent("market://details")
    }

    fun getGooglePlayUrlIntent(): Intent {
        return getIntent("https://play.google.com/store/apps/details")
    }

    private fun getIntent(url:String): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse(url + "?id=" + "com.pelnolio.dpms"))
    }
}
