/*
 * Shortcut that shows a confirmation dialog and runs an action only when the user confirms.
 */
package br.com.pelnolio.pms.ui.dialogs

import android.content.Context

import androidx.appcompat.app.AlertDialog

object Confirmation {

    fun onClick(context: Context, message: String, callback: () -> Unit): AlertDialog {
        return ConfirmationDialog(context, message).apply {
            onConfirm {
                // YES runs the callback and NO skips it. A cancel runs nothing, because no answer
                // is reported.
                if (it != ConfirmationDialog.NO) {
                    callback()
                }
            }
        }.show()
    }
}
