/*
 * Cancellable yes/no alert that reports the chosen answer to a callback as the string YES or NO.
 */
package br.com.pelnolio.pms.ui.dialogs

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

import br.com.pelnolio.pms.R

class ConfirmationDialog(context: Context, message: String? = null) : BaseAlertDialog(context) {

    companion object {
        const val YES = "yes"
        const val NO = "no"
    }

    init {
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(16, 16, 16, 16)
        }
        setTitle(R.string.are_you_sure)
        setMessage(message)
        // The dialog can be cancelled. A cancel reports no answer to the callback.
        setCancelable(true)
        // confirmCallback is declared below this init block, but the button lambdas only read it
        // when clicked.
        setPositiveButton(R.string.yes) { _, _ -> confirmCallback?.invoke(YES) }
        setNegativeButton(R.string.no) { _, _ -> confirmCallback?.invoke(NO) }
    }

    private var confirmCallback: ((String) -> Unit)? = null

    fun onConfirm(callback: (String) -> Unit) {
        confirmCallback = callback
    }

    /**
     * Calls the callback with YES without a click and without closing the dialog.
     */
    fun pressPositiveButton() {
        confirmCallback?.invoke(YES)
    }
}
