/*
 * Services feed for a progress. It mirrors the estimate feed, but it gets its list from the
 * application's global state filtered by parentId. It renders the list in a
 * ProgressServicesFeedComponent placed under the search bar. The drawer action opens the progress
 * services screen, and the add action opens service selection tagged with the Progress class name.
 */
package br.com.pelnolio.pms.ui.components.flexibleItem

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.ViewGroup

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.activities.progresses.ProgressServicesActivity
import br.com.pelnolio.pms.ui.activities.services.SelectServiceActivity
import br.com.pelnolio.pms.ui.components.action_bars.SearchableActionBar
import br.com.pelnolio.pms.ui.components.progresses.ProgressServicesFeedComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressService

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

/**
 * Anvil DSL entry point that builds this view and runs func on it via highOrderComponent.
 */
fun progressServicesFeedView(func: ProgressServicesFeedView.() -> Unit) {
	v(ProgressServicesFeedView::class.java, highOrderComponent(func))
}

@SuppressLint("ViewConstructor")
class ProgressServicesFeedView(context: Context) : ServicesView<ProgressService>(context) {
	/**
	 * Because the global state is read, the result can differ from the state this call is given.
	 */
	override fun getContent(state: AppState): List<ProgressService> {
		// Reads the application's redukt state instead of the state argument.
		return DpmsApplication.redukt.state.getFilteredProgressServices(parentId)
	}

	override fun onClickDrawer() {
		ProgressServicesActivity.open(context, parentId)
	}

	override fun onClickAdd() {
		// The simple name "Progress" marks the parent type for the service that gets picked.
		SelectServiceActivity.open(context, parentId, Progress::class.simpleName)
	}

	override fun renderFeed(services: List<ProgressService>) {
		DSL.v(ProgressServicesFeedComponent::class.java) {
			Anvil.currentView<ProgressServicesFeedComponent>().apply {
				BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
				// Passes this view's parentId on, so the feed component works on the same
				// progress.
				parentId(this@ProgressServicesFeedView.parentId)
				// Anchors the feed below the action bar's top bar, so the bar stays visible above
				// the list.
				DSL.below(SearchableActionBar.topBarId)
				// Applies default padding on top and large padding at the bottom, with none at the
				// sides.
				BaseDSL.padding(0, context.dp(R.dimen.padding_default), 0, context.dp(R.dimen.padding_large))
				feedItems(services)
				DSL.backgroundResource(R.drawable.background_top_corners)
				// Colors the top-corner background with the primary background color.
				DSL.backgroundTintList(ColorStateList.valueOf(context.color(R.color.background_primary)))
			}
		}
	}
}
