/*
 * Renders a column cell listing attachment links for a flexible record. It reads the column value
 * named by eavColumn's description as a list of ids, keeps the record's attachments whose uuid is
 * in that list, and draws one row per match with an icon and the attachment description. Tapping a
 * row opens that attachment's link through LinkUtils, using the held activity reference and
 * forceOpen. A missing, non-list or empty column value draws a single placeholder row showing only
 * the hint.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.LinkUtils

import com.pelnolio.pms.sync.models.Attachment

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class AttachmentColumn(context: Context) : ColumnScaffold(context) {
    // Passed unchanged to LinkUtils.openLink on every tap.
    var forceOpen = false

    companion object {
        val textViewId = View.generateViewId()
    }


    override fun buildContent() {

        // A null value or one that is not a List falls to the placeholder row, for example a plain
        // String.
        val attachmentsColumns = flexibleEditable?.getFlexibleColumn(eavColumn?.description) as? List<*> ?: run {
            emptyBuild()
            return
        }

        if (attachmentsColumns.isEmpty()) {
            emptyBuild()
            return
        }


        // If the record has no attachments list this is null and nothing is drawn; if no uuid
        // matches, the list is empty and nothing is drawn, with no placeholder either.
        val filteredImages = flexibleEditable?.attachments?.filter {
            attachmentsColumns.contains(it.uuid)
        }


        filteredImages?.forEach { attachment ->
            orientation(LinearLayout.VERTICAL)
            linearLayout {
                buildAttachmentLink(attachment)
            }
        }
    }

    private fun emptyBuild() {
        buildAttachmentLink(null)
    }

    // Called with null for the placeholder, so the text is empty and the hint shows.
    private fun buildAttachmentLink(attachment: Attachment?) {
        relativeLayout {
            orientation(LinearLayout.HORIZONTAL)

            imageView {
                size(context.dp(R.dimen.icon_small), context.dp(R.dimen.icon_small))
                centerVertical()
                backgroundResource(R.drawable.ic_attach_file_24)
            }

            textView {
                id(View.generateViewId())
                text(attachment?.description)
                hint(getString(R.string.no_link_associated))
                maxLines(1)
                margin(context.dp(R.dimen.margin_x_large), 0, 0, 0)
                padding(0, context.dp(R.dimen.padding_default))
                decoration()
                // The listener is bound on every render and captures this row's current attachment,
                // which is null for the placeholder row.
                Anvil.currentView<View>().setOnClickListener { openLink(attachment) }
            }
        }
    }

    // Does nothing when the activity reference is absent or already cleared.
    private fun openLink(attachment: Attachment?) {
        val mActivity = activity?.get() ?: return

        LinkUtils.openLink(mActivity, attachment?.getLink(flexibleEditable?.flexibleName()), forceOpen)
    }
}
