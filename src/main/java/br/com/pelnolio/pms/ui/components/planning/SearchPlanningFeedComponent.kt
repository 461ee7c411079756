package br.com.pelnolio.pms.ui.components.planning

import android.content.Context
import br.com.pelnolio.pms.ui.activities.planning_performance.PerformanceServiceDetailsActivity
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.cards.ProgressServiceCard
import br.com.pelnolio.pms.ui.components.feed.SearchFeedComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService
import trikita.anvil.Anvil
import trikita.anvil.DSL

/**
 * A component that shows the user the searched progress services that have a start date, the
 * most recently updated first. When you click on an item, it will take you to the
 * [PerformanceServiceDetailsActivity].
 */
class SearchPlanningFeedComponent(context: Context) :
    SearchFeedComponent<ProgressService>(context) {

  override fun onChanged(state: AppState) {
    // Throws ClassCastException if any search result is not a ProgressService. A null searchResult
    // leaves this list null.
    val progressServices: List<ProgressService>? =
        state.searchResult
            ?.values
            ?.map { it as ProgressService }
            ?.filter { it.startDate != null }
            ?.sortedByDescending { it.updatedAt }

    setQuery(state.search?.query)
    // The quantity is null when there is no search result. It is 0 when every result lacked a
    // start date.
    setQuantity(progressServices?.size)
    setItems(progressServices.orEmpty())
  }

  override fun renderItem(item: ProgressService) {
    DSL.v(ProgressServiceCard::class.java) {
      val component = Anvil.currentView<RelativeLayoutComponent>()
      (component as ProgressServiceCard).apply {
        isPlanningModule(true)
        progressService(item)

        clickCard {
          PerformanceServiceDetailsActivity.open(context, item.id, true)
        }
      }
      component.view()
    }
  }
}
