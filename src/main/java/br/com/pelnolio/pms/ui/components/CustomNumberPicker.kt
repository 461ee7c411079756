/*
 * A NumberPicker whose editable field uses larger text. Each child added through addView is
 * checked, and any EditText gets the title_text_size dimension, converted with sp, as its text
 * size.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.sp

class CustomNumberPicker(context: Context) : NumberPicker(context) {
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        if (child !== null) updateView(child)
    }

    private fun updateView(view: View?) {
        if (view is EditText) {
            view.textSize = context.sp(R.dimen.title_text_size)
        }
    }
}
