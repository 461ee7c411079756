/*
 * Holds the state of one EAV column field on top of FieldScaffold: content, comment, column
 * metadata, editability, callbacks, the editable record and a weak reference to the activity, each
 * set through its own setter. Subclasses build the input itself, and buildComment renders a
 * CommentField bound to the column, record, comment and content. Edits in that field go through
 * commentCallback, so the external listener, the stored comment and the field stay in step.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.view.View
import android.view.ViewGroup
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.views.FieldScaffold
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.DSL

open class ColumnScaffold(context: Context, stateless: Boolean = true) : FieldScaffold(context, stateless) {

    companion object {
        /**
         * Generated once when the companion is first used, so every scaffold's comment field gets
         * this same id.
         */
        val commentId = View.generateViewId()
    }

    /**
     * Captured while buildComment renders. statelessContent, resetField and commentCallback update
     * the field through it, and skip that update while it is still null.
     */
    private var commentField: CommentField? = null

    var content: String? = null
    protected var comment: String? = null

    var eavColumn: EavColumn? = null

    protected var editable: Boolean = true
    protected var changeCallback: ((Any?) -> Unit)? = null
    private var onCommentCallback: ((String) -> Unit)? = null
    private var contentView: (() -> Unit)? = null
    /**
     * A weak reference does not by itself keep the activity reachable.
     */
    protected var activity: WeakReference<ReactiveActivity>? = null
    protected var flexibleEditable: FlexibleEditable? = null

    override fun buildContent() {
        contentView?.invoke()
    }

    /**
     * Overridable. The default fills the parent's width, wraps height and enables the view only
     * while editable.
     */
    protected open fun defaultParams() {
        DSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        DSL.enabled(editable)
    }

    /**
     * Besides storing the column, sets the title from it (an empty string when it has none) and
     * the information text only when it is present.
     */
    fun eavColumn(eavColumn: EavColumn) {
        this.eavColumn = change(this.eavColumn, eavColumn)
        title(eavColumn.title ?: "")
        eavColumn.information?.let { information(it) }
    }

    fun editable(editable: Boolean) {
        this.editable = editable
    }

    fun content(content: String?) {
        this.content = change(this.content, content)
    }

    /**
     * Unlike content(), this does not go through change(). It returns early on an equal value and
     * pushes a new value straight into the captured comment field.
     */
    fun statelessContent(content: String?) {
        if (this.content == content)
            return
        this.content = content
        commentField?.content(content)
    }

    fun comment(comment: String?) {
        this.comment = change(this.comment, comment)
    }

    open fun activity(activity: ReactiveActivity) {
        this.activity = change(this.activity, WeakReference(activity))
    }

    open fun flexibleEditable(flexibleEditable: FlexibleEditable) {
        this.flexibleEditable = change(this.flexibleEditable, flexibleEditable)
    }

    fun onChange(callback: (Any?) -> Unit) {
        this.changeCallback = callback
    }

    fun onComment(callback: (String) -> Unit) {
        this.onCommentCallback = callback
    }

    /**
     * Clears content, tells the change listener the value is now null, and resets the captured
     * comment field.
     */
    open fun resetField() {
        content = change(content, null)
        changeCallback?.invoke(null)
        commentField?.resetComment()
    }

    /**
     * Keys the state's flexible record by the column's description. Yields null when there is no
     * column, no description, no record or no entry.
     */
    fun getContent(state: AppState) =
        eavColumn?.description?.let { column ->
            state.getFlexible(flexibleEditable)?.flexibleColumns?.get(column)
        }

    override fun buildComment() {
        // No comment field is rendered until both the column and the editable record are set. The
        // local copies give the renderable non-null values.
        val eavColumn = eavColumn ?: return
        val flexibleEditable = flexibleEditable ?: return
        DSL.v(CommentField::class.java, object : Anvil.Renderable {
            override fun view() {
                val commentField = Anvil.currentView<CommentField>()
                this@ColumnScaffold.commentField = Anvil.currentView<CommentField>()
                DSL.id(ColumnScaffold.commentId)
                commentField.eavColumn(eavColumn)
                commentField.flexibleEditable(flexibleEditable)
                commentField.onComment { this@ColumnScaffold.commentCallback(it) }
                commentField.comment(comment)
                commentField.content(content)
            }
        })
    }

    /**
     * Notifies the external listener first, then stores the comment and mirrors it into the
     * captured comment field.
     */
    internal fun commentCallback(comment: String) {
        onCommentCallback?.invoke(comment)
        comment(comment)
        this.commentField?.comment(comment)
    }
}
