/*
 * Shows an indeterminate horizontal progress bar only while the app state reports a sync.
 * onChanged copies state.isSync into showProgress and then calls renderIfChanged. view() turns
 * showProgress into the container's visibility.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.ReactiveRelativeComponent
import br.com.pelnolio.pms.ui.components.views.HorizontalProgressBar
import com.pelnolio.pms.sync.models.AppState
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class SyncProgressComponent(context: Context) : ReactiveRelativeComponent(context) {

    private var showProgress = false

    override fun view() {
        size(MATCH_PARENT, WRAP_CONTENT)
        visibility(showProgress)
        // The negative top margin pulls the bar up by margin_x_small.
        margin(0, -context.dp(R.dimen.margin_x_small), 0, 0)
        v(HorizontalProgressBar::class.java) {
            size(MATCH_PARENT, WRAP_CONTENT)
            indeterminate(true)
        }
    }

    override fun onChanged(state: AppState) {
        showProgress = change(showProgress, state.isSync)
        renderIfChanged()
    }

    // Returns true only when isSync differs between the two states, so changes to any other
    // AppState field do not count as a change here.
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean =
        newState.isSync != oldState.isSync
}
