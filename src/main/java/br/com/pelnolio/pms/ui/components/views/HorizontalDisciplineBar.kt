/*
 * Draws a full-width bar of a fixed height, taken from a resource, whose rounded-top background is
 * tinted with the discipline color. disciplineColor() stores a new color and re-renders only when
 * it differs from the current one.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent

import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class HorizontalDisciplineBar(context: Context) : FrameLayoutComponent(context) {

    private var disciplineColor: Int = Color.WHITE

    companion object {
        /**
         * Generated once for the class and shared by every instance, so several bars in one
         * hierarchy carry the same id.
         */
        val disciplineBarId = FrameLayout.generateViewId()
    }

    override fun view() {

        val _context = context;

        view {
            id(disciplineBarId)
            size(MATCH_PARENT, dp(_context, R.dimen.discipline_view_height))
            backgroundTintList(ColorStateList.valueOf(disciplineColor))
            backgroundResource(R.drawable.background_top_corners)
        }
    }

    fun disciplineColor(disciplineColor: Int) {
        if (this.disciplineColor != disciplineColor) {
            this.disciplineColor = disciplineColor
            render()
        }
    }
}
