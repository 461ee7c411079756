package br.com.pelnolio.pms.ui.components.views.autocomplete

import android.content.Context
import android.view.KeyEvent
import android.widget.AutoCompleteTextView

/**
 * An AutoCompleteTextView that gives up its focus when Back closes the keyboard, so its focus
 * listener runs as on leaving the field.
 */
class AutoCompleteTextViewLoseFocus(context: Context) : AutoCompleteTextView(context) {

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            clearFocus()
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
