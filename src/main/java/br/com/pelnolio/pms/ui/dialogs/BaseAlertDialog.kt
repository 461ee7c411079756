/*
 * Alert dialog builder that keeps DialogStatus.opened true while a dialog built from it is
 * showing.
 */
package br.com.pelnolio.pms.ui.dialogs

import android.content.Context

import androidx.appcompat.app.AlertDialog

import br.com.pelnolio.pms.R

abstract class BaseAlertDialog(context: Context) : AlertDialog.Builder(context, R.style.DialogTheme) {

    override fun show(): AlertDialog {
        DialogStatus.opened = true
        // These listeners replace any cancel or dismiss listener set on this builder earlier.
        // Either path clears the flag.
        setOnCancelListener { DialogStatus.opened = false }
        setOnDismissListener { DialogStatus.opened = false }
        return super.show()
    }
}
