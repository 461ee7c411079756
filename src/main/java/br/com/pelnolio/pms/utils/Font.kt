/*
 * Font.fontWeight sets the typeface of the view Anvil is currently rendering to the Work Sans font
 * for a FontWeight. It does nothing when that view is not a TextView, so it only has an effect
 * inside an Anvil render block.
 */
package br.com.pelnolio.pms.utils

import android.content.Context
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import br.com.pelnolio.pms.R
import trikita.anvil.Anvil

object Font {
    fun fontWeight(context: Context, weight: FontWeight) {
        val view = Anvil.currentView() as? TextView ?: return
        val font = when (weight) {
            FontWeight.W100 -> R.font.work_sans_thin
            FontWeight.W200 -> R.font.work_sans_extra_light
            FontWeight.W300 -> R.font.work_sans_light
            FontWeight.W400 -> R.font.work_sans_regular
            FontWeight.W500 -> R.font.work_sans_medium
            FontWeight.W600 -> R.font.work_sans_semi_bold
            FontWeight.W700 -> R.font.work_sans_bold
            FontWeight.W800 -> R.font.work_sans_extra_bold
            FontWeight.W900 -> R.font.work_sans_black
        }
        view.typeface = ResourcesCompat.getFont(context, font)
    }
}
