/*
 * Search screen for the datasheet items of one EAV template. The open method passes the template
 * id as an extra, and initialState reads it back. The searchParams and onQuery methods use that id
 * to limit the offered params and to scope the search they dispatch, and renderList shows the
 * results feed. When the screen is destroyed, the search is cleared through the ActionCreator.
 */
package br.com.pelnolio.pms.ui.activities.datasheets

import android.content.Context
import android.content.Intent

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.ParamsSearchableActivity
import br.com.pelnolio.pms.ui.components.datasheets.SearchDatasheetFeedComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.SearchParam
import com.pelnolio.pms.sync.models.batch.Search

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class SearchDatasheetItemsActivity : ParamsSearchableActivity() {

	/**
	 * This is null only when the intent has no extras; a missing extra is read as 0.
	 */
	var eavTemplateId: Int? = null

	companion object {
		fun open(context: Context, eavTemplateId: Int) {
			val intent = Intent(context, SearchDatasheetItemsActivity::class.java)
			intent.putExtra("eavTemplateId", eavTemplateId)
			context.startActivity(intent)
		}
	}

	override fun getTableName(): String = "datasheet"

	/**
	 * When there is no template id, the filter drops every preview column and only the inherited
	 * params remain.
	 */
	override fun searchParams(): List<SearchParam> {
		// Only the preview columns of the selected template are offered as search params
		return super.searchParams() + DpmsApplication.redukt.state.getPreviewOnMobileColumns("datasheet")
				.filter { eavTemplateId != null && (it as EavColumn).eavTemplateId == eavTemplateId }
	}

	override fun onQuery(query: String, params: Map<SearchParam, String>?) {
		ActionCreator.instance.search(Search(
				name = "datasheets",
				query = query,
				eavTemplateId = eavTemplateId,
				params = params
		))
	}

	override fun onDestroy() {
		// This runs before super.onDestroy, so the search started by onQuery is cleared when the
		// screen goes away.
		ActionCreator.instance.clearSearch()
		super.onDestroy()
	}

	override fun initialState() {
		eavTemplateId = intent.extras?.getInt("eavTemplateId", 0)
	}

	override fun renderList() {
		DSL.v(SearchDatasheetFeedComponent::class.java, Anvil.Renderable {
			BaseDSL.size(BaseDSL.MATCH, BaseDSL.MATCH)
		})
	}

	override fun onChanged(state: AppState) {
	}

}
