/*
 * Shows a carousel of the five fixed overview drawables inside a linear-layout component, with the
 * pictures handed to it in a random order.
 */
package br.com.pelnolio.pms.ui.components.overview

import android.content.Context
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.CarouselViewComponent
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import trikita.anvil.Anvil
import trikita.anvil.DSL

class Overview(context: Context) : LinearLayoutComponent(context) {
  override fun view() {
    DSL.v(CarouselViewComponent::class.java) {
      // shuffled returns a new list, and because it runs inside view(), the picture order can
      // change every time this component renders.
      Anvil.currentView<CarouselViewComponent>()
          .pictures(
              // shuffled to choose a random order for the images to display
              mutableListOf(
                      R.drawable.pelnolio_overview_01,
                      R.drawable.pelnolio_overview_02,
                      R.drawable.pelnolio_overview_03,
                      R.drawable.pelnolio_overview_04,
                      R.drawable.pelnolio_overview_05,
                  )
                  .shuffled())
    }
  }
}
