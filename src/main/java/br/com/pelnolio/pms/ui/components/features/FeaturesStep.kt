/*
 * Runs a step flow with one simple step per feature from FeatureList, built once from the context.
 * buildSteps turns each feature into a Step keyed by the feature's key. buildBody maps the current
 * step back to its feature and renders a FeatureComponent with the step's position and the step
 * count. The top bar arrows and the bottom floating button pass the same Selector to onClickBack
 * or onClickNext, so every control moves through one shared step list.
 */
package br.com.pelnolio.pms.ui.components.features

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.extensions.Selector
import br.com.pelnolio.pms.models.payloads.StylePayload
import br.com.pelnolio.pms.ui.components.FloatingActionButton
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.components.base.BaseStep
import br.com.pelnolio.pms.ui.components.base.Step
import br.com.pelnolio.pms.ui.components.base.StepType
import com.pelnolio.pms.sync.models.AppState
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class FeaturesStep(context: Context) : BaseStep(context) {

    override var fetchLoading: Boolean = false

    private val features = FeatureList.get(context)

    /**
     * Features come from FeatureList rather than from fetched state, so there is never anything to
     * wait for.
     */
    override fun isMinDataLoaded(): Boolean {
        return true
    }

    /**
     * The incoming AppState is ignored, and a fresh Selector replaces the old one on each call, so
     * repeated builds don't pile up duplicate steps.
     */
    override fun buildSteps(state: AppState) {
        steps = Selector()
        for (feature in features) {
            steps?.add(Step(feature.key, feature.title, type = StepType.SIMPLE))
        }
    }

    override fun buildBody(current: Step) {
        // If no feature matches the current step's key, the body renders nothing.
        features.find { it.key == current.key }?.let { feature ->
            DSL.v(FeatureComponent::class.java, {
                val component = Anvil.currentView<FeatureComponent>()
                BaseDSL.size(MATCH_PARENT, MATCH_PARENT)
                // A null selector falls back to position 0 and total 0.
                val position = steps?.position ?: 0
                val total = steps?.items?.size ?: 0
                component.feature(feature, position, total)
            })
        }
    }

    override fun buildTopBar(steps: Selector<Step>) {
        DSL.v(TopActionBar::class.java, {
            val bar = Anvil.currentView<TopActionBar>()
            bar.style(StylePayload(android.R.color.black, R.color.white))
            bar.dividerVisibility(false)
            bar.left(R.drawable.ic_arrow_back_white_24) {
                onClickBack(steps)
            }
            bar.right(R.drawable.ic_arrow_forward_white_24) {
                onClickNext(steps)
            }

            bar.renderIfChanged()
        })
    }

    override fun buildFooter(steps: Selector<Step>) {
        DSL.v(FloatingActionButton::class.java, {
            val button = Anvil.currentView<FloatingActionButton>()
            BaseDSL.size(WRAP_CONTENT, WRAP_CONTENT)
            // Only the bottom margin is set, which lifts the button off the parent's bottom edge.
            BaseDSL.margin(0, 0, 0, button.context.dp(R.dimen.margin_medium))
            BaseDSL.alignParentBottom()
            BaseDSL.centerHorizontal()

            button.icon(R.drawable.ic_next_circle)
            button.onClickButton { onClickNext(steps) }
        })
    }

}
