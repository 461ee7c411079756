/*
 * Anvil component that inflates a carousel layout and gives it drawable resource ids, one per
 * page, with each image stretched to fill its view. Nothing is built until pictures() supplies a
 * non-empty list. The inflated CarouselView is unmounted from Anvil when the component detaches.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import com.synnapps.carouselview.CarouselView
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class CarouselViewComponent(context: Context) : LinearLayoutComponent(context) {
    private var carouselView: CarouselView? = null
    private var pictures: List<Int> = ArrayList()

    override fun view() {
        // With an empty list the component builds nothing, so no carousel appears.
        if (pictures.isEmpty()) return

        size(MATCH, MATCH)
        orientation(LinearLayout.VERTICAL)

        xml(R.layout.carousel_layout) {
            withId(R.id.carouselView) {
                carouselView = Anvil.currentView()
                // The page count matches the list size, so each position given to the image
                // listener indexes within pictures.
                carouselView?.setPageCount(pictures.size)
                carouselView?.setImageListener { position, imageView ->
                    imageView.scaleType = ImageView.ScaleType.FIT_XY
                    imageView?.setImageResource(pictures[position])
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        Anvil.unmount(carouselView, true)
        super.onDetachedFromWindow()
    }

    // Only stores the list. It appears on the next render.
    fun pictures(pictures: List<Int>) {
        this.pictures = pictures
    }
}
