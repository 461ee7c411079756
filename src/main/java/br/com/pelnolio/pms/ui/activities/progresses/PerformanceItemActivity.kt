/*
 * Shows the detail screen for a single Progress through hooks of FlexibleItemActivity. open starts
 * the screen with the progress id in the "id" extra, and buildFlexible resolves that id from
 * AppState and attaches the progress's EAV template. buildActionBar and content render with
 * Anvil's DSL, taking the menu from PerformanceItemActions. hasChanged decides which state changes
 * count for this screen. On first state the linked scope is fetched, and on every resume drafts
 * are cleared and a sync status update is requested.
 */
package br.com.pelnolio.pms.ui.activities.progresses

import android.content.Context
import android.content.Intent

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.FlexibleItemActivity
import br.com.pelnolio.pms.ui.components.Colors
import br.com.pelnolio.pms.ui.components.action_bars.DetailActionBar
import br.com.pelnolio.pms.ui.components.progresses.ProgressItemLayout
import br.com.pelnolio.pms.ui.extensions.getString

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress

import java.lang.ref.WeakReference

import trikita.anvil.Anvil
import trikita.anvil.DSL

/**
 * Performance item detail view implementation
 */
class PerformanceItemActivity : FlexibleItemActivity<Progress>() {
    companion object {
        fun open(context: Context, id: Int, flag: Int? = null) {
            val intent = Intent(context, PerformanceItemActivity::class.java)
            intent.putExtra("id", id)
            // A given flag replaces all of the intent's flags rather than adding to them; null
            // leaves the flags untouched.
            flag?.let { intent.flags = it }
            context.startActivity(intent)
        }
    }

    override fun buildFlexible(state: AppState, flexibleId: Int): Progress? {
        // Yields null when the id is not in state; copy produces a new Progress carrying the
        // looked-up template, which is null if eavTemplateId has no entry.
        return state.progresses[flexibleId]?.let { p ->
            p.copy(
                    eavTemplate = state.eavTemplates[p.eavTemplateId]
            )
        }
    }

    override fun initialState() {
        super.initialState()
        this.flexible?.let { flexible ->
            val progress = state.progresses[flexible.id]
            // The progress is read again from state by id; a missing progress or one without a
            // scope fetches nothing.
            progress?.scopeId?.let { ActionCreator.getInstance().fetch(it) }
        }
    }

    override fun onResume() {
        super.onResume()

        // Drafts under the "progress_services" key are discarded every time the screen returns to
        // the foreground.
        ActionCreator.getInstance().clearDrafts("progress_services")
        ActionCreator.getInstance().requestSyncStatusUpdate()
    }

    override fun fetchContent(flexible: Progress) {
        ActionCreator.getInstance().fetchContractServices(flexible.getRelatedContractIds(state))
    }

    override fun buildActionBar() {
        flexible?.let { progress ->
            DSL.v(DetailActionBar::class.java) {
                with(Anvil.currentView<DetailActionBar>()) {
                    title(getString(R.string.performance_item))
                    activity(WeakReference(this@PerformanceItemActivity))
                    listActivityClass(ProgressesActivity::class.java)
                    menuItems(PerformanceItemActions.buildItems(this@PerformanceItemActivity, this@PerformanceItemActivity.state, progress))
                    flexible(progress)
                    // The whole menu is hidden for a canceled progress, independently of each
                    // item's own visibility flag.
                    menuVisibility(!progress.isCanceled(this@PerformanceItemActivity.state))
                }
            }
        }
    }

    /**
     * Returns true as soon as this progress differs, or as soon as the whole histories, services
     * or service-histories collections differ, so a change belonging to another progress also
     * counts. Otherwise it defers to super, and with no flexible loaded it returns false without
     * consulting super.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        flexible?.id?.let { id ->
            if (newState.progresses[id] != oldState.progresses[id]) {
                return true
            } else if (newState.progressHistories != oldState.progressHistories) {
                return true
            } else if (newState.progressServices != oldState.progressServices ||
                newState.progressServiceHistories != oldState.progressServiceHistories) {
                return true
            }

            return super.hasChanged(newState, oldState)
        }

        return false
    }

    override fun content(flexible: Progress) {
        DSL.v(ProgressItemLayout::class.java) {
            with(Anvil.currentView<ProgressItemLayout>()) {
                flexible(flexible)

                // The colour is set only when a template is attached; if its discipline is not in
                // state, getDisciplineColor receives null.
                flexible.eavTemplate?.let { eavTp ->
                    disciplineColor(Colors.getDisciplineColor(this@PerformanceItemActivity.state.disciplines[eavTp.disciplineId]))
                }

                renderIfChanged()
            }
        }
    }
}
