/*
 * Feed screen that lists the datasheet templates of one category, with the category id and title
 * passed as intent extras by open. onStart reads these extras on every start, takes the category's
 * template ids from the shared redukt state and requests a datasheet count for those templates.
 * onDestroy clears those counts again. The template layout gets the title and the category id only
 * when they are present.
 */
package br.com.pelnolio.pms.ui.activities.datasheets

import android.content.Context
import android.content.Intent
import android.view.View
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.FeedActivity
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.components.datasheets.DatasheetTemplateLayout
import br.com.pelnolio.pms.ui.components.navigation_bar.MainNavigationBar
import br.com.pelnolio.pms.ui.components.navigation_bar.MainNavigationBarLayout
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.DatasheetCategory
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

@Suppress("unused")
class DatasheetsTemplateActivity : FeedActivity() {

    override fun title(): String = getString(R.string.datasheet_templates)

    override fun iconActive() = MainNavigationBarLayout.datasheetButtonId

    private var datasheetCategoryId: Int? = null
    private var datasheetCategoryTitle: String? = null

    override fun onStart() {
        super.onStart()

        // With no extras this is null; with extras but no key, Bundle.getInt gives 0.
        datasheetCategoryId = intent.extras?.getInt("datasheetCategory_id")
        datasheetCategoryTitle = intent.extras?.getString("datasheetCategory_title")

        val state: AppState = DpmsApplication.redukt.state
        // A null category id falls back to 0 when looking up template ids.
        val datasheetTemplateIds = state.getDatasheetTemplateIds(datasheetCategoryId ?: 0)
        ActionCreator.instance.fetchDatasheetsCount(datasheetTemplateIds)
    }

    override fun onResume() {
        super.onResume()

        ActionCreator.instance.requestSyncStatusUpdate()
    }

    override fun onDestroy() {
        // Clears the counts requested in onStart.
        ActionCreator.instance.clearDatasheetTemplatesCount()
        super.onDestroy()
    }

    override fun buildActionBar() {
        DSL.v(TopActionBar::class.java) {
            val view: View = Anvil.currentView()
            val bar = view as TopActionBar
            bar.title(title())
            bar.left(R.drawable.ic_arrow_back_24) { onBackPressed() }
        }
    }

    override fun mainContent() {
        DSL.v(DatasheetTemplateLayout::class.java) {
            val view: View = Anvil.currentView()
            val layout = view as DatasheetTemplateLayout
            BaseDSL.size(BaseDSL.FILL, BaseDSL.FILL)
            BaseDSL.above(MainNavigationBar.mainNavigationBarId)

            // When no title was passed, layout.title is not called.
            datasheetCategoryTitle?.let {
                layout.title(it)
            }

            // When no category id was passed, layout.datasheetCategoryId is not called.
            datasheetCategoryId?.let {
                layout.datasheetCategoryId(it)
            }
        }
    }

    override fun search() {}

    override fun onBackPressed() {
        // Back simply ends this activity.
        finish()
    }

    companion object {
        fun open(context: Context, datasheetCategory: DatasheetCategory) {
            val intent = Intent(context, DatasheetsTemplateActivity::class.java)
            intent.putExtra("datasheetCategory_id", datasheetCategory.id)
            // The category's description is used as the screen title.
            intent.putExtra("datasheetCategory_title", datasheetCategory.description)
            context.startActivity(intent)
        }
    }
}
