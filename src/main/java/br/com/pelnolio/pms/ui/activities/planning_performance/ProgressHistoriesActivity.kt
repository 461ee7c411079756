/*
 * Shows the history feed of one progress item, with a floating add button in the bottom-right
 * corner. `open` passes only the item's id and name through the intent. `initialState` turns them
 * back into a `BaseProgress` through the app state, and `content` draws nothing when that lookup
 * fails. The add button is shown only when the item's `canEditHistories` check passes, and it
 * opens `HistoryRecordingActivity` to record a new entry. Of all state changes, only a flip of the
 * network flag reaches `onChanged`, which rebuilds the options menu.
 */
package br.com.pelnolio.pms.ui.activities.planning_performance

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.components.planning_performance.HistoryFeed
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.BaseProgress
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class ProgressHistoriesActivity : StateActivity() {
    var baseProgress: BaseProgress? = null

    companion object {
        /**
         * Only the id and the flexible name are put in the extras, so the receiving screen must
         * find the object again in the app state.
         */
        fun open(context: Context, baseProgress: BaseProgress) {
            val intent = Intent(context, ProgressHistoriesActivity::class.java)
            intent.putExtra("baseProgressId", baseProgress.id)
            intent.putExtra("baseProgressName", baseProgress.flexibleName())
            context.startActivity(intent)
        }

        /**
         * Created once when the companion object loads, so every instance of this screen shares
         * the same view id.
         */
        val addFloatingButtonId = View.generateViewId()
    }

    override fun initialState() {
        // If the extras are absent, or the lookup returns something that is not a `BaseProgress`,
        // `baseProgress` stays null and the screen renders empty.
        intent.extras?.let { itExtras ->
            baseProgress = state.getFlexibleByName(
                    itExtras.getInt("baseProgressId", 0),
                    itExtras.getString("baseProgressName", "")) as? BaseProgress
        }
    }

    override fun content() {
        // Copying the mutable property into a local val lets the lambdas below use it as non-null.
        val baseProgress = this.baseProgress ?: return
        DSL.relativeLayout {
            BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            DSL.backgroundColor(this@ProgressHistoriesActivity.color(R.color.background_primary))
            DSL.v(HistoryFeed::class.java) {
                val feed = Anvil.currentView<HistoryFeed>()
                BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                feed.baseProgress(baseProgress)
                feed.activity(this@ProgressHistoriesActivity)
            }
            renderFloatingButton(baseProgress)
        }
    }

    private fun renderFloatingButton(infoBaseProgress: BaseProgress) {
        DSL.imageView {
            DSL.id(addFloatingButtonId)
            // The order is left, top, right, bottom, so only the right and bottom margins are set,
            // which keeps the button off the bottom-right edges.
            BaseDSL.margin(0, 0,
                    this@ProgressHistoriesActivity.dp(R.dimen.margin_medium),
                    this@ProgressHistoriesActivity.dp(R.dimen.margin_medium))
            BaseDSL.size(
                    this@ProgressHistoriesActivity.dp(R.dimen.floating_button_size),
                    this@ProgressHistoriesActivity.dp(R.dimen.floating_button_size))
            // Evaluated against the current state on each render, so the button appears or hides
            // when permissions in the state change.
            BaseDSL.visibility(infoBaseProgress.canEditHistories(state))
            DSL.backgroundResource(R.drawable.ic_add_circle_feed)
            BaseDSL.centerVertical()
            BaseDSL.alignParentBottom()
            BaseDSL.alignParentRight()
            // `init` runs only when the view is created, so the listener keeps the
            // `infoBaseProgress` from the first render.
            BaseDSL.init {
                Anvil.currentView<View>().setOnClickListener {
                    HistoryRecordingActivity.open(
                            context = this@ProgressHistoriesActivity,
                            flexibleId = infoBaseProgress.id,
                            isNew = true,
                            flexibleName = infoBaseProgress.flexibleName())
                }
            }
        }
    }

    /**
     * Other state changes do not trigger `onChanged`.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean =
            newState.hasNetwork != oldState.hasNetwork

    override fun onChanged(state: AppState) {
        invalidateOptionsMenu()
    }

    override fun buildActionBar() {
        DSL.v(TopActionBar::class.java) {
            val bar = Anvil.currentView<TopActionBar>()
            bar.title(getString(R.string.histories))
            bar.left(R.drawable.ic_arrow_back_24) {
                this.onBackPressed()
            }
        }
    }

}
