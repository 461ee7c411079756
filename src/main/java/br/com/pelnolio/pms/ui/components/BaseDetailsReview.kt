/*
 * Renders a scrollable, vertical detail view of a FlexibleEditable in one of two styles, chosen by
 * isReview(): a review style with a rounded card and divider lines, or an edit style with spaced
 * blocks on a secondary background. Subclasses supply the general content and, optionally, the
 * bottom content. This base places one SectionFlexibleColumns block per EAV section between those
 * two parts. Nothing is laid out until flexible has been set. The activity is forwarded to each
 * section block only when one has been given.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

abstract class BaseDetailsReview(context: Context) : StepFrame(context) {

    open var activity: ReactiveActivity? = null
    open var flexible: FlexibleEditable? = null

    protected open fun isReview(): Boolean {
        return false
    }

    override fun onChanged(state: AppState) {}
    override fun content() {
        // With no flexible the whole content is skipped, so flexible(...) must be called before
        // rendering shows anything.
        val safeFlexible = flexible ?: return
        orientation(LinearLayout.VERTICAL)
        // isReview() drives all styling here, in renderBackground and in every section block, so
        // overriding it changes the entire look at once.
        if (isReview())
            backgroundColor(context.color(R.color.background_primary))
        else {
            padding(0)
            backgroundColor(context.color(R.color.background_secondary))
        }

        scrollView {
            size(MATCH_PARENT, MATCH_PARENT)

            linearLayout {
                size(MATCH_PARENT, WRAP_CONTENT)
                orientation(LinearLayout.VERTICAL)

                // This is called inside the inner linearLayout, so the card stroke or the top
                // padding applies to the scrolled container, not to this frame.
                renderBackground()

                // The fixed order places general content first, then one block per section, then
                // the bottom content.
                renderGeneralContent(safeFlexible)
                renderFlexibleContent(safeFlexible)
                renderBottomContent(safeFlexible)
            }
        }
    }

    private fun renderBackground() {
        if (isReview()) {
            backgroundResource(R.drawable.rounded_card_strokes)
            margin(context.dp(R.dimen.margin_x_medium), 0)
        } else {
            backgroundColor(context.color(R.color.background_secondary))
            padding(0, context.dp(R.dimen.margin_xx_default), 0, 0)
        }
    }

    abstract fun renderGeneralContent(flexible: FlexibleEditable)

    protected open fun renderBottomContent(flexible: FlexibleEditable) {

    }

    private fun renderFlexibleContent(safeFlexible: FlexibleEditable) {
        // A null sections map yields no section blocks. Blocks follow the iteration order of the
        // map's values.
        val flexibleSections = safeFlexible.sections.orEmpty().values
        flexibleSections.forEach { section: EavSection ->
            // One vertical container per section
            linearLayout {
                size(MATCH_PARENT, WRAP_CONTENT)
                orientation(LinearLayout.VERTICAL)

                // In edit mode each section becomes a separate primary-coloured block, spaced
                // apart from the others. In review mode a thin divider line separates the sections
                // instead.
                if (!isReview()) {
                    margin(0, context.dp(R.dimen.margin_xx_default), 0, 0)
                    backgroundColor(context.color(R.color.background_primary))
                } else {
                    imageView {
                        size(MATCH_PARENT, context.dp(R.dimen.margin_one))
                        backgroundResource(R.drawable.performance_divider)
                    }
                }
                v(SectionFlexibleColumns::class.java) {
                    val columns = Anvil.currentView<SectionFlexibleColumns>()
                    // Section and flexible are always passed to the columns, but the activity only
                    // when one has been set.
                    activity?.let { columns.activity(it) }
                    columns.section(section)
                    columns.flexible(safeFlexible)
                    columns.renderIfChanged()
                }
            }
        }
    }

    fun activity(activity: ReactiveActivity) {
        this.activity = activity
    }

    open fun flexible(flexible: FlexibleEditable) {
        this.flexible = change(this.flexible, flexible)
    }
}
