/*
 * Abstract horizontal row that shows an optional title beside content that a subclass draws from a
 * ProgressBar model. Passing a model to progressBar() stores it and renders. Each view() pass then
 * recomputes progress, lays out the row, adds the title and hands the model to renderContent.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.ProgressBar
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent

import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.text
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.BaseDSL.weight
import trikita.anvil.DSL.gravity
import trikita.anvil.DSL.orientation
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textView
import trikita.anvil.DSL.weightSum

abstract class BaseProgressBarComponent(context: Context) : LinearLayoutComponent(context) {

    protected var title: String = String()
    /**
     * Holds a dimension resource id, not a size; renderTitle turns it into a text size with sp
     * when drawing.
     */
    protected var textSize: Int = R.dimen.subheading_text_size
    private var progressBar: ProgressBar? = null
    /**
     * Recomputed from the model at the start of every view() pass, before renderContent runs, so
     * subclasses read a current value.
     */
    protected var progress: Double = 0.0

    abstract fun renderContent(progressBar: ProgressBar)

    override fun view() {
        val progressBar = progressBar ?: return
        progress = progressBar.calculateProgress()

        size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation(LinearLayout.HORIZONTAL)
        weightSum(1f)
        gravity(Gravity.CENTER)

        renderTitle()

        renderContent(progressBar)
    }

    private fun renderTitle() {

        if (title.isEmpty()) {
            return
        }

        textView {
            size(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Zero width with weight 0.35 out of the 1.0 weight sum gives the title 35% of the
            // row's width.
            weight(0.35f)
            text(title)
            textSize(sp(context, textSize))
            textColor(color(context, R.color.font_alternate))
        }
    }

    fun progressBar(progressBar: ProgressBar) {
        this.progressBar = progressBar
        render()
    }

    /**
     * Unlike progressBar(), this does not render, so a new title shows only on the next render;
     * textSize() behaves the same way.
     */
    fun title(title: String) {
        this.title = title
    }

    fun textSize(textSize: Int) {
        this.textSize = textSize
    }
}
