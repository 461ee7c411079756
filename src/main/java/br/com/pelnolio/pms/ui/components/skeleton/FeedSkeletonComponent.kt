/*
 * Fills its parent with a vertical column of placeholder cards. Each of the MAX_CARDS iterations
 * places its own ShimmerComponent, whose body renders one DummyCard.
 */
package br.com.pelnolio.pms.ui.components.skeleton

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import trikita.anvil.Anvil.currentView
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class FeedSkeletonComponent(context: Context) : LinearLayoutComponent(context) {
    override fun view() {
        size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        orientation(LinearLayout.VERTICAL)
        (1..MAX_CARDS).forEach { i ->
            v(ShimmerComponent::class.java) {
                // body only stores this lambda, and ShimmerComponent runs it during its own view
                // pass.
                currentView<ShimmerComponent>()
                    .body {
                        v(DummyCard::class.java) {
                            currentView<DummyCard>()
                        }
                    }
            }
        }
    }

    companion object {
        /**
         * Fixed number of shimmer and card pairs, so 12 gives twelve stacked cards.
         */
        const val MAX_CARDS = 12
    }
}
