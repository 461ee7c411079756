/*
 * Shows a card with one line of comment text for a column, and tapping the card opens
 * CommentDialog to edit that text. The parent supplies the item, column, comment and content
 * through the property setters. Only comment() and content() call renderIfChanged. Whether the
 * card is visible depends on the item type, the column's comment setting in the global app state,
 * and whether content is present. A new comment, or a reset to "" when content is cleared, reaches
 * the parent only through onCommentCallback. The component never writes its own comment field
 * directly.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout.HORIZONTAL
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.dialogs.CommentDialog
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class CommentField(context: Context) : LinearLayoutComponent(context) {

    //region FIELDS

    private var flexibleEditable: FlexibleEditable? = null
    private var eavColumn: EavColumn? = null
    // Text shown in the card. Null or empty shows the add-comment prompt instead.
    private var comment: String? = null
    // Column value that controls visibility. A change from non-empty to empty also triggers
    // resetComment.
    private var content: String? = null

    //endregion

    //region EVENTS

    internal var onCommentCallback: ((String) -> Unit)? = null

    //endregion


    //region EVENT HANDLERS

    internal fun showCommentDialog() {
        // A null comment opens the dialog empty and is compared as "", so confirming an empty
        // dialog reports nothing.
        val text = comment ?: ""
        CommentDialog.show(context, text) {
            // Only a changed result is reported. For example, opening with "ok" and confirming
            // "ok" calls nothing, while confirming "fine" sends "fine".
            if (it != text) {
                onCommentCallback?.invoke(it)
            }
        }
    }

    //endregion

    override fun view() {
        linearLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            orientation(HORIZONTAL)
            gravity(Gravity.CENTER)
            // The check reads global app state, so it runs again on every render rather than being
            // cached.
            visibility(isVisibleComment())
            padding(context.dp(R.dimen.padding_default))
            margin(0, context.dp(R.dimen.margin_xx_default), 0, 0)
            backgroundResource(R.drawable.background_card)

            val commentIcon: Int
            val commentText: String?

            if (comment.isNullOrEmpty()) {
                commentIcon = R.drawable.ic_add_circle_24
                commentText = context.getString(R.string.add_comment)
            } else {
                commentIcon = R.drawable.ic_chat_24
                commentText = comment
            }

            imageView {
                val iconSize = context.dp(R.dimen.icon_xx_tiny)
                size(iconSize, context.dp(R.dimen.icon_xx_tiny))
                backgroundResource(commentIcon)
                backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_top_bar)))
                margin(context.dp(R.dimen.margin_small), 0)
            }

            textView {
                size(MATCH_PARENT, WRAP_CONTENT)
                padding(context.dp(R.dimen.padding_default))
                text(commentText)
                // Long comments are cut to one line here. The full text is what the dialog opens
                // with.
                maxLines(1)
                textColor(context.color(R.color.font_alternate))
                textSize(context.sp(R.dimen.body_text_size))
                Font.fontWeight(context, FontWeight.W500)
            }

            // init runs once, when Anvil creates this layout, so the click listener is attached a
            // single time instead of on every render.
            init {
                Anvil.currentView<View>().setOnClickListener {
                    showCommentDialog()
                }
            }
        }
    }

    /**
     * Whether the comment component should be shown
     */
    private fun isVisibleComment(): Boolean {
        val appState: AppState = DpmsApplication.redukt.state
        // All three must hold: the item is an Inspect, the column reports a visible comment for
        // the current state, and content is neither null nor empty.
        return flexibleEditable is Inspect &&
                eavColumn?.hasVisibleComment(appState) == true &&
                !content.isNullOrEmpty()
    }

    //region UI PROPERTIES

    fun flexibleEditable(flexibleEditable: FlexibleEditable) {
        this.flexibleEditable = change(this.flexibleEditable, flexibleEditable)
    }

    fun eavColumn(eavColumn: EavColumn) {
        this.eavColumn = change(this.eavColumn, eavColumn)
    }

    fun comment(comment: String?) {
        this.comment = change(this.comment, comment)
        // Unlike flexibleEditable and eavColumn, this setter and content() ask for a re-render
        // after storing the value.
        renderIfChanged()
    }

    fun content(content: String?) {
        // The old value is kept to spot a non-empty to empty change. For example, "5" to "" or
        // null calls resetComment, while "" to null does not.
        val previousContent = this.content
        this.content = change(this.content, content)
        if (this.content.isNullOrEmpty() && !previousContent.isNullOrEmpty()) {
            resetComment()
        }
        renderIfChanged()
    }

    fun onComment(callback: (String) -> Unit) {
        onCommentCallback = callback
    }

    //endregion

    fun resetComment() {
        // Repeats the Inspect and hasVisibleComment checks from isVisibleComment but skips the
        // content check, since content has just become empty.
        val appState: AppState = DpmsApplication.redukt.state
        if (flexibleEditable is Inspect &&
            eavColumn?.hasVisibleComment(appState) == true) {
            // Sends "" to the parent as the new comment. The local comment changes only if the
            // parent later passes it back through comment().
            onCommentCallback?.invoke("")
        }
    }
}
