/*
 * Screen layout that lists estimate services in a feed below a searchable top bar and narrows the
 * list by description as the user types. items() and parentId() store a new value and re-render
 * only when it differs from the current one. The title counts the items. The bottom button opens
 * service selection for the current parentId, and the back button finishes the hosting activity.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.content.res.ColorStateList

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.activities.services.SelectServiceActivity
import br.com.pelnolio.pms.ui.components.action_bars.SearchableActionBar
import br.com.pelnolio.pms.ui.components.estimates.EstimateServicesFeedComponent

import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.Scope

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class EstimateServiceSearchable(context: Context) : BaseScreenLayout(context) {

    private var parentId: Int = 0

    private var items: List<EstimateService> = emptyList()

    override fun renderContent() {

        v(EstimateServicesFeedComponent::class.java) {
            Anvil.currentView<EstimateServicesFeedComponent>().run {
                size(MATCH, MATCH)
                below(SearchableActionBar.topBarId)
                padding(0, context.dp(R.dimen.padding_default), 0, context.dp(R.dimen.padding_large))
                feedItems(items)
                backgroundResource(R.drawable.background_top_corners)
                backgroundTintList(ColorStateList.valueOf(context.color(R.color.background_primary)))
                // Each search filters the full stored list, so deleting characters widens the
                // results again. Matching ignores case, and an entry with a null contractService
                // or description never matches, even when the typed text is empty.
                onTypeSearchField { typedText ->
                    if (items.isNotEmpty()) {
                        feedItems(items.filter {
                            it.contractService?.description?.contains(typedText, true) == true
                        })
                    }
                }
            }
        }

    }

    override fun onClickBackButton() {
        // Does nothing when no activity is attached.
        activity?.get()?.finish()
    }

    override fun onClickBottomButton() {
        SelectServiceActivity.open(
            context,
            parentId,
            Scope::class.simpleName
        )
    }

    fun items(items: List<EstimateService>) {
        // List equality compares elements, so passing a new list with the same contents skips the
        // render.
        if (this.items == items) return
        this.items = items
        render()
    }

    fun parentId(parentId: Int) {
        if (this.parentId == parentId) return
        this.parentId = parentId
        render()
    }

    val title: String
        get() {

            // With 3 items the title is the services string followed by " (3)". With 0 items it is
            // the services string followed by a trailing space.
            val size = if (items.size == 0) null else items.size

            val total = if (size == null) "" else "($size)"
            return "${context.getString(R.string.services)} $total"
        }

}
