/*
 * Lists the datasheet templates of one category as a feed of cards. On each state change,
 * hasChanged decides whether to refresh. onChanged then populates, filters and sorts the templates
 * and passes them to setItems, and renderItem draws one card per item. The category id is set
 * through datasheetCategoryId and read by the filter.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.view.ViewGroup
import br.com.pelnolio.pms.models.extensions.sortTemplateFeed
import br.com.pelnolio.pms.models.populator.EavTemplatePopulator
import br.com.pelnolio.pms.ui.activities.datasheets.DatasheetItemsActivity
import br.com.pelnolio.pms.ui.components.feed.FeedComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavTemplate
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class DatasheetTemplatesFeedComponent(context: Context) : FeedComponent<EavTemplate>(context) {

    /**
     * Stays null until datasheetCategoryId is called; Kotlin's == then keeps only templates whose
     * category is also null.
     */
    private var datasheetCategoryId: Int? = null

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Refreshes when the base check reports a change or when the eavTemplates collection is no
        // longer equal to the old one.
        return super.hasChanged(newState, oldState) || (newState.eavTemplates != oldState.eavTemplates)
    }

    override fun onChanged(state: AppState) {
        super.onChanged(state)
        setItems(getFilteredDatasheetTemplates(state))
    }

    // Populates every template and keeps only those of the selected category
    fun getFilteredDatasheetTemplates(state: AppState): List<EavTemplate> =
        state.datasheetTemplates.map { EavTemplatePopulator.populate(state, it) }.filter {
            it.datasheetCategory?.id == datasheetCategoryId
        }.sortTemplateFeed().toList()

    fun datasheetCategoryId(datasheetCategoryId: Int) {
        this.datasheetCategoryId = datasheetCategoryId
    }

    fun onItemClicked(datasheetItem: EavTemplate) = DatasheetItemsActivity.open(context, datasheetItem)

    override fun renderItem(item: EavTemplate) {
        DSL.v(DatasheetTemplateCard::class.java) {
            val card: DatasheetTemplateCard = Anvil.currentView()
            BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            card.content(item)
            card.view()
        }
    }
}
