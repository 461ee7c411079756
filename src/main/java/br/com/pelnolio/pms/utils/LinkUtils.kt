package br.com.pelnolio.pms.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object LinkUtils {

    private const val HTTP = "http://"
    private const val HTTPS = "https://"


    fun openLink(
        context: Context,
        url: String?,
        forceOpen: Boolean = false
    ): Boolean {
        val uri = validLink(url) ?: return false

        val intent = Intent.makeMainSelectorActivity(
            Intent.ACTION_MAIN,
            Intent.CATEGORY_APP_BROWSER
        )
        intent.data = uri


        // With forceOpen the activity is started even when no browser resolves the intent.
        return if (intent.resolveActivity(context.packageManager) != null || forceOpen) {
            context.startActivity(intent)
            true
        } else {
            false
        }
    }

    fun validLink(url: String?): Uri? {
        if (url == null || url.isEmpty()) {
            return null
        }

        val newUrl = if (!url.startsWith(HTTP) && !url.startsWith(HTTPS)) {
            HTTPS + url
        } else {
            url
        }

        return Uri.parse(newUrl)
    }

}
