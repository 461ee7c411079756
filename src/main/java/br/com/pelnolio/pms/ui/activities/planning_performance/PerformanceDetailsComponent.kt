/*
 * Supplies the per-block render hooks of PerformanceDetailsLayout for a ProgressService using the
 * Anvil DSL. Each override mounts a child view of a fixed class with v(...), fetches it with
 * Anvil.currentView and pushes the service data into it. Thin image views act as dividers between
 * blocks. Request info is not passed in: it is looked up in the global redukt state by following
 * progressId to a progress and then its requestId. The top-level function lets callers mount this
 * component inside an Anvil tree.
 */
package br.com.pelnolio.pms.ui.activities.planning_performance

import android.content.Context
import android.view.ViewGroup

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.SectionFlexibleColumns
import br.com.pelnolio.pms.ui.components.planning_performance.PerformanceCardInfoComponent
import br.com.pelnolio.pms.ui.components.planning_performance.PerformanceDoneButtonComponent
import br.com.pelnolio.pms.ui.components.planning_performance.PerformanceProgressInfoComponent
import br.com.pelnolio.pms.ui.components.planning_performance.PerformanceProgressServiceInfoComponent
import br.com.pelnolio.pms.ui.components.planning_performance.PerformanceSummaryComponent
import br.com.pelnolio.pms.ui.components.planning_performance.ScopingPicturesComponent
import br.com.pelnolio.pms.ui.components.requests.RequestBlock
import br.com.pelnolio.pms.ui.components.views.columns.highOrderLinearComponent

import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class PerformanceDetailsComponent(context: Context) : PerformanceDetailsLayout(context) {
    override fun renderFlexibleSections(progressService: ProgressService) {
        // Each section gets a divider followed by its own SectionFlexibleColumns, in the iteration
        // order of the sections map's values; an empty map renders nothing here.
        for (section in progressService.sections.values) {
            imageView {
                backgroundResource(R.drawable.performance_divider)
                size(ViewGroup.LayoutParams.MATCH_PARENT, context.dp(R.dimen.margin_one))
            }

            v(SectionFlexibleColumns::class.java) {
                val columns = Anvil.currentView<SectionFlexibleColumns>()
                // The activity is forwarded only when the activity reference is non-null, and the
                // referenced object is cast to ReactiveActivity.
                activity?.let { ref -> columns.activity(ref.get() as ReactiveActivity) }
                columns.section(section)
                // Requires progressService to implement FlexibleEditable; otherwise this cast
                // throws ClassCastException.
                columns.flexible(progressService as FlexibleEditable)
                columns.renderIfChanged()
            }
        }
    }

    override fun renderRequestInfo(progressService: ProgressService) {
        val state = DpmsApplication.redukt.state
        val progress = state.progresses[progressService.progressId]
        // When no request is found, the method returns before drawing anything, so neither the
        // divider nor the request block appears.
        val request = state.requests[progress?.requestId] ?: return

        imageView {
            backgroundResource(R.drawable.performance_divider)
            size(ViewGroup.LayoutParams.MATCH_PARENT, context.dp(R.dimen.margin_one))
            // Unlike the section dividers, this divider gets margin_small above and below and no
            // side margin.
            margin(0, context.dp(R.dimen.margin_small))
        }

        v(RequestBlock::class.java) {
            val block = Anvil.currentView<RequestBlock>()
            // Dimensions are resolved through the block's own context rather than the component's.
            val ctx = block.context
            padding(ctx.dp(R.dimen.padding_large), ctx.dp(R.dimen.margin_x_medium))
            block.titleSize(ctx.sp(R.dimen.subtitle_text_size))
            block.request(request)
        }
    }

    override fun renderPerformanceCardInfo(progressService: ProgressService) {
        v(PerformanceCardInfoComponent::class.java) {
            val cmp = Anvil.currentView<PerformanceCardInfoComponent>()
            cmp.content(progressService)
            // The card is hidden (GONE) whenever isDrawerExpanded is true and shown otherwise,
            // re-evaluated on each render.
            BaseDSL.visibility(!isDrawerExpanded)
        }
    }

    override fun renderScopingInfo(scope: Scope) {
        v(ScopingPicturesComponent::class.java) {
            val cmp = Anvil.currentView<ScopingPicturesComponent>()
            // Pictures are set even when no activity is available; only the activity hand-off is
            // skipped.
            activity?.let { cmp.activity(it) }
            cmp.pictures(scope.pictures)
        }
    }

    override fun renderSummaryInfo(progressService: ProgressService) {
        v(PerformanceSummaryComponent::class.java) {
            val summary = Anvil.currentView<PerformanceSummaryComponent>()
            summary.content(progressService)
        }
    }

    override fun renderProgressServiceInfo(progressService: ProgressService) {
        v(PerformanceProgressServiceInfoComponent::class.java) {
            val cmp = Anvil.currentView<PerformanceProgressServiceInfoComponent>()
            cmp.content(progressService)
        }
    }

    override fun renderProgressInfo(progressService: ProgressService) {
        v(PerformanceProgressInfoComponent::class.java) {
            val cmp = Anvil.currentView<PerformanceProgressInfoComponent>()
            cmp.content(progressService)
        }
    }

    override fun renderDoneButton(progressService: ProgressService) {
        v(PerformanceDoneButtonComponent::class.java) {
            val view = Anvil.currentView<PerformanceDoneButtonComponent>()
            view.content(progressService)
        }
    }
}

fun performanceDetailsComponent(func: PerformanceDetailsComponent.() -> Unit) {
    // func is wrapped by highOrderLinearComponent, and the result is the renderer v uses for the
    // new PerformanceDetailsComponent view.
    v(PerformanceDetailsComponent::class.java, highOrderLinearComponent(func))
}
