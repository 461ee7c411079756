/*
 * Draws one feature slide with Anvil. The top is a full-size black area with the "what's new"
 * label, the feature title and its image. A white footer of fixed height is pinned to the bottom
 * and holds a SlideIndicator, the subtitle and the body. Callers only use feature(...): it stores
 * the feature, position and total through change() and then calls renderIfChanged(), so the
 * content is redrawn from those stored fields.
 */
package br.com.pelnolio.pms.ui.components.features

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.StepFrame
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.MATCH
import trikita.anvil.BaseDSL.WRAP
import trikita.anvil.BaseDSL.alignParentBottom
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.DSL.backgroundColor
import trikita.anvil.DSL.gravity
import trikita.anvil.DSL.imageResource
import trikita.anvil.DSL.imageView
import trikita.anvil.DSL.linearLayout
import trikita.anvil.DSL.maxLines
import trikita.anvil.DSL.orientation
import trikita.anvil.DSL.relativeLayout
import trikita.anvil.DSL.text
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textView
import trikita.anvil.DSL.v

/**
 * Shows a single feature: title and image on top, slide indicator, subtitle and body at the bottom.
 */
class FeatureComponent(context: Context) : StepFrame(context) {
    /**
     * This is the index of the current slide, forwarded to the SlideIndicator in the footer.
     */
    internal var position: Int = 0
    /**
     * This is the number of slides, which the SlideIndicator needs together with position.
     */
    internal var total: Int = 0
    /**
     * It stays null until feature(...) is called, and while it is null content() draws nothing.
     */
    private var feature: Feature? = null

    override fun content() {
        val resolvedFeature = this.feature ?: return

        size(MATCH, MATCH)
        // Both blocks sit in a RelativeLayout, so the footer aligned to the parent bottom overlaps
        // the lower part of the full-size top block instead of stacking below it.
        relativeLayout {
            renderTop(resolvedFeature)
            renderBottom(resolvedFeature)
        }
    }

    private fun renderTop(feature: Feature) {
        linearLayout {
            size(MATCH, MATCH)
            orientation(LinearLayout.VERTICAL)
            gravity(Gravity.CENTER_HORIZONTAL)
            backgroundColor(context color android.R.color.black)

            textView {
                size(WRAP, WRAP)
                // margin(0, x) gives a vertical margin only, which spaces the stacked texts apart
                // without insetting them from the sides.
                margin(0, context dp R.dimen.margin_default)
                textSize(context sp R.dimen.subtitle_text_size)
                textColor(context color R.color.white)
                maxLines(1)
                text(getString(R.string.whats_new))
            }

            textView {
                size(WRAP, WRAP)
                margin(0, context dp R.dimen.margin_default)
                textSize(context sp R.dimen.title_feature_text_size)
                textColor(context color R.color.white)
                Font.fontWeight(context, FontWeight.W500)
                maxLines(1)
                text(feature.title)
            }

            imageView {
                size(WRAP, WRAP)
                margin(0, context dp R.dimen.margin_xx_medium)
                imageResource(feature.imageId)
            }
        }
    }

    private fun renderBottom(feature: Feature) {
        linearLayout {
            size(MATCH, context dp R.dimen.feature_footer_height)
            orientation(LinearLayout.VERTICAL)
            gravity(Gravity.CENTER_HORIZONTAL)
            backgroundColor(context color R.color.white)

            alignParentBottom()

            // v() creates or reuses the indicator view, and the cast gives access to its setters
            // so position and total are pushed on every render.
            v(SlideIndicator::class.java) {
                (Anvil.currentView<View>() as SlideIndicator).apply {
                    size(WRAP, WRAP)
                    margin(0, context dp R.dimen.margin_x_large)
                    // This is qualified with this@FeatureComponent so that, inside apply, the
                    // value is read from this component rather than from the indicator.
                    position(this@FeatureComponent.position)
                    total(this@FeatureComponent.total)
                }
            }

            textView {
                size(WRAP, WRAP)
                margin(0, context dp R.dimen.margin_default)
                textSize(context sp R.dimen.title_section_text_size)
                textColor(context color R.color.text_item_content)
                Font.fontWeight(context, FontWeight.W500)
                maxLines(1)
                text(feature.subtitle)
            }

            textView {
                size(WRAP, WRAP)
                // This uses a large horizontal margin and the default vertical margin, which keeps
                // the multi-line body inset from the screen edges.
                margin(context dp R.dimen.margin_huge, context dp R.dimen.margin_default)
                textSize(context sp R.dimen.subtitle_text_size)
                textColor(context color R.color.text_dark_grey)
                gravity(Gravity.CENTER_HORIZONTAL)
                // The body is capped at four lines because it must fit inside the footer, whose
                // height is fixed.
                maxLines(4)
                text(feature.body)
            }
        }
    }

    /**
     * All three values are updated before the single renderIfChanged() call, so one call refreshes
     * the texts, the image and the indicator together.
     */
    fun feature(feature: Feature, position: Int, total: Int) {
        this.feature = change(this.feature, feature)
        this.position = change(this.position, position)
        this.total = change(this.total, total)

        renderIfChanged()
    }
}
