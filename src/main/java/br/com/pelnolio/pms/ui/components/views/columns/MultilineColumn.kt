/*
 * Shows a column's text in a fixed three-line view and edits it through a TextDialog opened from
 * the right icon, only when the column is editable. The dialog's result goes through setState,
 * which re-renders the text and then notifies changeCallback.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.view.View
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.dialogs.TextDialog
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class MultilineColumn(context: Context) :
    ColumnScaffold(context) {

    companion object {
        /**
         * Generated once in the companion object, so every MultilineColumn gives its text view the
         * same id.
         */
        val textViewId = View.generateViewId()
    }

    fun text(text: String) {
        render { content(text) }
    }

    override fun buildContent() {

        DSL.textView {
            DSL.id(textViewId)
            BaseDSL.size(BaseDSL.MATCH, BaseDSL.MATCH)
            DSL.text(content ?: "")
            DSL.maxLines(3)
            DSL.lines(3)

            decoration()
        }

        rightIcon(R.drawable.ic_format_align_justify_black_24dp) {
            if (editable) {
                openTextDialog()
            }
        }
    }

    private fun openTextDialog() {
        val title = getTitle() ?: ""
        val content = content ?: ""

        // The dialog starts from the current content, using an empty string when there is no
        // content yet.
        TextDialog.show(context, title, content) {
            setState(it)
        }
    }

    fun setState(content: String) {
        text(content)
        changeCallback?.invoke(this.content)
    }

    override fun resetField() {
        // Returns early when there is nothing to clear, so super.resetField() is not reached for
        // null or empty content.
        if (content.isNullOrEmpty()) {
            return
        }

        text("")
        super.resetField()
    }
}
