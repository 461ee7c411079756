/*
 * Renders link content stored as HTML, showing its description text and exposing its target, with
 * fallbacks for missing values.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import br.com.pelnolio.pms.R
import com.pelnolio.pms.sync.extensions.getLinkDescriptionFromHTML
import com.pelnolio.pms.sync.extensions.getLinkFromHTML

class LinkColumn(context: Context) : BaseLinkColumn(context) {

    override fun getFormatted(content: String?): String {
        // A null content or an empty description both fall back to the localized link label.
        return (content?.getLinkDescriptionFromHTML()
            ?: "").ifEmpty { context.getString(R.string.link) }
    }

    /**
     * If no link can be extracted, the raw content is used as the link.
     */
    override fun getLink(content: String?) = content?.getLinkFromHTML() ?: content

}
