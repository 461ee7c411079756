/*
 * View helpers that resolve strings through the view's Context and show or hide the soft keyboard
 * via InputMethodManager. The keyboard helpers do nothing when that service is unavailable.
 */
package br.com.pelnolio.pms.ui.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun View.getString(resource: Int): String = context.getString(resource)

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.showSoftInput(this, 0)
}
