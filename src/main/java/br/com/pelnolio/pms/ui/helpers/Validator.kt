/*
 * Runs the callback only when the condition holds; otherwise it shows the failure message as a
 * long toast with the cancel icon.
 */
package br.com.pelnolio.pms.ui.helpers

import android.content.Context
import android.widget.Toast

import br.com.pelnolio.pms.ui.toast.StandardToast

object Validator {
    fun validate(context: Context, condition: Boolean, failMessage: String, callback: () -> Unit) {
        if(condition) callback()
        else StandardToast.show(context, failMessage, StandardToast.ICON_TYPE_CANCEL, Toast.LENGTH_LONG)
    }
}
