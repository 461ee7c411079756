/*
 * Shows one datasheet, looked up by the id extra, with a detail action bar for editing it and
 * listing its items. The datasheet is populated from AppState in initialState and again in
 * onChanged whenever its map entry differs. Both the action bar and the content draw nothing while
 * it is null.
 */
package br.com.pelnolio.pms.ui.activities.datasheets

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.populator.DatasheetPopulator
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.action_bars.DetailActionBar
import br.com.pelnolio.pms.ui.components.datasheets.DatasheetDetailsComponent
import br.com.pelnolio.pms.ui.extensions.getString
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.DSL

class DatasheetDetailsActivity: StateActivity() {

    companion object {
        /**
         * parent is stored as an extra only when given, while id is always stored.
         */
        fun open(context: Context, id: Int, parent: String? = null) {
            val intent = Intent(context, DatasheetDetailsActivity::class.java)
            intent.putExtra("id", id)
            parent?.also { intent.putExtra("parent", it) }

            context.startActivity(intent)
        }
    }

    var datasheet: Datasheet? = null
    var alertDialog: AlertDialog? = null

    override fun buildActionBar() {
        val datasheet = this.datasheet ?: return

        DSL.v(DetailActionBar::class.java) {
            (Anvil.currentView<View>() as DetailActionBar).also {
                it.title(it.getString(R.string.datasheet_details))
                it.activity(WeakReference(this@DatasheetDetailsActivity))
                it.flexible(datasheet)
                it.listActivityClass(DatasheetItemsActivity::class.java)
                it.edit { id -> DatasheetEditActivity.open(activity, id) }
            }
        }
    }

    override fun initialState() {
        // A missing id extra gives 0 and missing extras give a null key. In either case the
        // datasheet stays null if the map has no such entry.
        val id = intent.extras?.getInt("id", 0)
        getState().datasheets[id]?.also {
            datasheet = DatasheetPopulator.populate(getState(), it)
        }
    }

    override fun content() {
        val datasheet = this.datasheet ?: return

        DSL.v(DatasheetDetailsComponent::class.java) {
            (Anvil.currentView<View>() as DatasheetDetailsComponent).also {
                it.flexible(datasheet)
                it.activity(this@DatasheetDetailsActivity)
            }
        }
    }

    /**
     * Only this datasheet's entry is compared, so unrelated state changes cause no re-render.
     */
    override fun hasChanged(newState: AppState, oldState: AppState)= newState.datasheets[datasheet?.id] != oldState.datasheets[datasheet?.id]

    override fun onChanged(state: AppState) {
        state.datasheets[datasheet?.id]?.also {
            datasheet = DatasheetPopulator.populate(state, it)
            layout?.render()
        } ?: return
    }

    override fun onBackPressed() {
        // Back closes this screen through activity.finish().
        activity.finish()
    }

}
