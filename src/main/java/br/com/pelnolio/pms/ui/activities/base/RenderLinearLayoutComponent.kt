/*
 * Vertical root layout for a ReactiveActivity that draws the activity's action bar above its
 * content on every render.
 */
package br.com.pelnolio.pms.ui.activities.base

import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import trikita.anvil.Anvil
import trikita.anvil.DSL

class RenderLinearLayoutComponent(private val reactiveActivity: ReactiveActivity, private val layoutContent: () -> Unit) : LinearLayoutComponent(reactiveActivity) {

    override fun view() {
        DSL.orientation(LinearLayout.VERTICAL)
        DSL.backgroundColor(context.color(R.color.background_primary))

        reactiveActivity.buildActionBar()

        layoutContent()

        // Storing this view as the activity's layout is what lets later layout?.render() calls
        // redraw it. The renderable hook runs last, after the content exists.
        reactiveActivity.layout = Anvil.currentView<LinearLayoutComponent>()

        reactiveActivity.anvilRenderable?.onAnvilRendered()
    }

}
