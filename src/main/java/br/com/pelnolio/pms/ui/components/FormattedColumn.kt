/*
 * Renders one value as an Anvil component whose look is chosen by a type string: plain text, a
 * badge, a row of badges, a link, attachments, a picture gallery, a signature, a yes/no icon or a
 * formula with a tooltip. Callers set fields through the public setters, and view() then reads
 * content and type and sends control to one private renderer. DSL calls made outside a child
 * block, such as padding, background or a click listener, land on this column itself rather than
 * on a child.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.TooltipCompat

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.views.ScrollBadgeList
import br.com.pelnolio.pms.ui.components.views.columns.Gallery
import br.com.pelnolio.pms.ui.components.views.columns.Signature
import br.com.pelnolio.pms.utils.FontWeight
import br.com.pelnolio.pms.utils.LinkUtils

import com.pelnolio.pms.sync.extensions.getLinkDescriptionFromHTML
import com.pelnolio.pms.sync.extensions.getLinkFromHTML
import com.pelnolio.pms.sync.models.Attachment
import com.pelnolio.pms.sync.models.Picture

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class FormattedColumn(
    context: Context
) : LinearLayoutComponent(context) {

    /**
     * Appended after the content with one space in the default text view, so content 12 and suffix
     * "kg" show "12 kg".
     */
    private var suffix: String = ""
    private var contentSize = context.sp(R.dimen.subheading_text_size)
    private var textColor = context.color(R.color.font_basic)
    private var content: Any? = null
    private var activity: ReactiveActivity? = null
    private var type: String? = null
    private var description: String? = null

    override fun view() {
        DSL.orientation(LinearLayout.HORIZONTAL)
        BaseDSL.size(WRAP_CONTENT, WRAP_CONTENT)
        DSL.gravity(Gravity.CENTER_VERTICAL)

        // Null or empty content falls back to the "not available" text
        content?.toString()?.takeIf { it.isNotEmpty() }?.also {
            // Only reached when content's string form is non-empty; an unknown or null type falls
            // through to plain text.
            when (type) {
                "picture" -> renderGallery()
                "boolean" -> renderBooleanText()
                "attachment" -> renderAttachmentText()
                "link" -> renderLinkText()
                "drop", "lookup", "matrix" -> renderBadge("$content")
                "multiple_drop", "multiple_datasheet_filter", "datasheet_result" -> renderMultiBadges()
                "drop_formula" -> renderFormulaText("$description — $content")
                "formula" -> renderFormulaText("$content")
                "signature" -> renderSignature()
                else -> defaultTextView()
            }
        } ?: renderNullContent()
    }

    /**
     * Properties run last, so a caller's text, size or maxLines override the defaults set above.
     */
    private fun defaultTextView(properties: (() -> Unit)? = null) {
        DSL.textView {
            BaseDSL.size(WRAP_CONTENT, WRAP_CONTENT)
            BaseDSL.textSize(contentSize)
            DSL.ellipsize(TextUtils.TruncateAt.END)
            BaseDSL.text(if (suffix.isEmpty()) "$content" else "$content $suffix")
            DSL.textColor(textColor)
            DSL.maxLines(10)
            properties?.invoke()
        }
    }

    private fun renderNullContent() {
        defaultTextView {
            BaseDSL.text(context.getString(R.string.na))
        }
    }

    /**
     * The icon comes first so it sits to the left of the "yes" or "no" text in the horizontal row.
     */
    private fun renderBooleanText() {
        renderIcon { booleanIconProperties() }
        defaultTextView()
    }

    private fun renderLinkText() {
        defaultTextView {
            // Zero width with weight 0.7 lets the text share the row with the icon instead of
            // pushing it out.
            BaseDSL.size(0, WRAP_CONTENT)
            BaseDSL.weight(0.7f)
            DSL.maxLines(1)
            BaseDSL.text(
                content
                    ?.toString()
                    ?.getLinkDescriptionFromHTML()
                    ?.takeIf { it.isNotEmpty() } ?: context.getString(R.string.link)
            )
        }
        renderIcon {
            BaseDSL.margin(context.dp(R.dimen.margin_x_small), 0)
            DSL.imageResource(R.drawable.ic_call_made)
        }

        // Called outside any child block, so the click listener goes on the whole column; it falls
        // back to the raw content when no link is found in the HTML.
        linkProperties(content?.toString()?.getLinkFromHTML() ?: "$content")

    }

    private fun renderAttachmentText() {
        @Suppress("UNCHECKED_CAST")
        val contentList = (content as? ArrayList<Attachment>)
            ?.takeIf { it.isNotEmpty() }
            ?: return renderNullContent()

        // Switches this column to vertical so each attachment row stacks under the previous one.
        DSL.orientation(LinearLayout.VERTICAL)

        for (item in contentList) DSL.linearLayout {
            DSL.orientation(LinearLayout.HORIZONTAL)
            BaseDSL.margin(0, context.dp(R.dimen.margin_x_small), 0, 0)
            BaseDSL.padding(context.dp(R.dimen.padding_xx_default), context.dp(R.dimen.padding_x_small))
            DSL.backgroundResource(R.drawable.background_status)

            renderIcon {
                DSL.imageResource(R.drawable.ic_attach_file_24)
            }

            defaultTextView {
                BaseDSL.text(item.description)
                DSL.maxLines(1)
            }

            // Runs inside the row's block, so each row opens only its own file path.
            linkProperties(item.filePath)
        }

    }

    private fun renderGallery() {
        // Without an activity nothing is drawn at all, not even the "not available" text.
        val activity = this.activity ?: return
        @Suppress("UNCHECKED_CAST")
        val contentList = (content as? List<Picture>)
            ?.takeIf { it.isNotEmpty() }
            ?: return renderNullContent()

        DSL.v(
            Gallery::class.java,
            Anvil.Renderable {
                with(Anvil.currentView<Gallery>()) {
                    BaseDSL.margin(0, context.dp(R.dimen.margin_default), 0, context.dp(R.dimen.margin_default))
                    editable(false)
                    activity(activity)
                    pictures(contentList)
                }
            }
        )
    }

    private fun renderSignature() {
        // Content must be a Picture itself; any other type shows the "not available" text.
        val pic = (content as? Picture) ?: return renderNullContent()

        DSL.v(
            Signature::class.java,
            Anvil.Renderable {
                with(Anvil.currentView<Signature>()) {
                    signature(pic)
                    editable(false)
                    renderIfChanged()
                }
            }
        )
    }

    /**
     * Square icon with a right margin; properties run last and can replace that margin.
     */
    private fun renderIcon(properties: (() -> Unit)? = null) {
        DSL.imageView {
            val iconSize = context.dp(R.dimen.icon_small)
            BaseDSL.size(iconSize, context.dp(R.dimen.icon_small))
            BaseDSL.margin(0, 0, context.dp(R.dimen.margin_x_small), 0)
            properties?.invoke()
        }
    }

    private fun booleanIconProperties() {
        // Content is compared to the capitalised yes and no strings; any other value leaves the
        // icon visible but with no image set.
        when (content) {
            context.getString(R.string.yes).capitalize() -> {
                BaseDSL.visibility(true)
                DSL.imageResource(R.drawable.round_check_circle)
                DSL.colorFilter(context.color(R.color.status_approved_done))
            }
            context.getString(R.string.no).capitalize() -> BaseDSL.visibility(false)
        }
    }

    private fun renderFormulaText(text: String) {
        defaultTextView {
            BaseDSL.text(text)
        }
        renderIcon {
            BaseDSL.margin(context.dp(R.dimen.margin_x_small), 0)
            DSL.imageResource(R.drawable.ic_info_24)
            // The tooltip is attached to the ImageView being built here, so it shows when the info
            // icon is long-pressed.
            TooltipCompat.setTooltipText(
                Anvil.currentView<ImageView>(),
                context.getString(R.string.formula_field_tooltip)
            )
        }
    }

    /**
     * Padding and background are applied to this column, not the text, so the whole column looks
     * like a badge; the parameter hides the content field.
     */
    private fun renderBadge(content: String) {
        BaseDSL.padding(context.dp(R.dimen.padding_xx_default), context.dp(R.dimen.padding_x_small))
        DSL.backgroundResource(R.drawable.background_status)
        defaultTextView {
            BaseDSL.text(content)
        }
    }

    fun content(content: Any?) {
        this.content = change(this.content, content)
    }

    fun activity(activity: ReactiveActivity) {
        this.activity = activity
    }

    fun type(type: String?) {
        this.type = type
    }

    fun contentSize(contentSize: Float) {
        this.contentSize = contentSize
    }

    fun description(description: String?) {
        this.description = description
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
    }

    fun suffix(suffix: String) {
        this.suffix = suffix
    }

    // Opens the link when the view currently being rendered is clicked
    private fun linkProperties(link: String? = "${this.content}") {
        Anvil.currentView<View>().setOnClickListener {
            LinkUtils.openLink(context, link)
        }
    }

    private fun renderMultiBadges() {
        DSL.v(
            ScrollBadgeList::class.java,
            Anvil.Renderable {
                with(Anvil.currentView<ScrollBadgeList>()) {
                    // Splits on commas without trimming, so "a, b" gives "a" and " b"; the
                    // qualifier reads this column's content rather than the badge list's.
                    this@FormattedColumn.content?.toString()?.split(",")?.let { content(it) }
                    backResource(R.drawable.background_status)
                    // The badges take this column's text size and colour so they match the plain
                    // text style.
                    textSizeOfBadge(this@FormattedColumn.contentSize)
                    fontColor(this@FormattedColumn.textColor)
                    fontWeight(FontWeight.W400)
                }
            }
        )
    }

}
