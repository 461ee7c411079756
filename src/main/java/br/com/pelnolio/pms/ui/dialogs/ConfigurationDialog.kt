/*
 * Non-cancellable alert that shows a configuration message. It reports the button the user pressed
 * to a Boolean callback.
 */
package br.com.pelnolio.pms.ui.dialogs

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

import br.com.pelnolio.pms.R

/**
 * positiveLabel and negativeLabel are string resource ids. The negative button exists only when
 * negativeLabel is given.
 */
class ConfigurationDialog(context: Context, message: String? = null, isShowTitle: Boolean = true, negativeLabel: Int? = null, positiveLabel: Int = R.string.ok) : BaseAlertDialog(context) {

    private var confirmCallback: ((Boolean) -> Unit)? = null

    init {
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(16, 16, 16, 16)
        }
        if (isShowTitle) {
            setTitle(R.string.configuration)
        }
        setMessage(message)
        // The dialog cannot be cancelled, so it closes only through a button.
        setCancelable(false)
        // The button lambdas read confirmCallback when clicked, so onConfirm can be called after
        // construction. The positive button reports true and the negative button reports false.
        setPositiveButton(positiveLabel) { _, _ -> confirmCallback?.invoke(true) }
        if (negativeLabel != null) {
            setNegativeButton(negativeLabel) { _, _ -> confirmCallback?.invoke(false) }
        }
    }

    fun onConfirm(callback: (Boolean) -> Unit) {
        confirmCallback = callback
    }
}
