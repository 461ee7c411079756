/*
 * Asks the user for a comment through a TextDialog that is pre-filled with the current text and
 * titled as a prompt to add a comment.
 */
package br.com.pelnolio.pms.ui.dialogs

import android.content.Context

import br.com.pelnolio.pms.R

class CommentDialog {

    companion object {
        fun show(context: Context, comment: String, callback: ((comment: String) -> Unit)? = null) {
            TextDialog(context).apply {
                title(context.getString(R.string.add_a_comment))
                textSize(255)
                content(comment)
                // Sends the entered text to the caller's callback. If the caller gave no callback,
                // the text is dropped.
                callback {
                    callback?.invoke(it)
                }
            }.show()
        }
    }
}
