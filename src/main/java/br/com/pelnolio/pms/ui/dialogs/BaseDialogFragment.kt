/*
 * Dialog fragment that keeps DialogStatus.opened true from the moment its dialog is created until
 * it is cancelled or dismissed.
 */
package br.com.pelnolio.pms.ui.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment : DialogFragment() {

    override fun onDismiss(dialog: DialogInterface) {
        // The flag is cleared before the framework's dismiss handling runs.
        DialogStatus.opened = false
        super.onDismiss(dialog)
    }

    override fun onCancel(dialog: DialogInterface) {
        DialogStatus.opened = false
        super.onCancel(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set as the dialog is built, before it becomes visible.
        DialogStatus.opened = true
        return super.onCreateDialog(savedInstanceState)
    }
}
