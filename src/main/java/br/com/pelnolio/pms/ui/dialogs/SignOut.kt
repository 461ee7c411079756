/*
 * Asks for sign-out confirmation and returns the AlertDialog. On confirm it calls signOut, then
 * the optional callback.
 */
package br.com.pelnolio.pms.ui.dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator

fun onClickSignOut(context: Context,
                   confirmationLogout: (() -> Unit)? = null): AlertDialog =
        // Confirm logout user
        Confirmation.onClick(context = context,
                message = context.getString(R.string.confirm_signout)) {

            ActionCreator.instance.signOut()
            // A null callback is skipped; otherwise it runs after signOut().
            confirmationLogout?.invoke()
        }
