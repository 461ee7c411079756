/*
 * Draws a tappable badge showing the first character of the stored initials, in a text view sized
 * by the action-bar icon dimension. The setters only store values, and view reads them on each
 * render.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderLinearComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

open class Gravatar(context: Context) : LinearLayoutComponent(context) {

    private var initials: String? = null
    private var clickCallback: (() -> Unit)? = null

    override fun view() {
        size(WRAP_CONTENT, WRAP_CONTENT)

        textView {
            val dimension = R.dimen.icons_actionBar_default_size
            size(dp(context, dimension), dp(context, dimension))
            margin(dp(context, R.dimen.default_elements_horizontal_margin), 0)
            backgroundResource(R.drawable.ic_gravatar_background)
            // Only the first character shows: initials "Ana Souza" render "A", while null or empty
            // initials give null text.
            text(initials?.firstOrNull()?.toString())
            gravity(Gravity.CENTER)
            textColor(color(context, R.color.font_gravatar))
            Font.fontWeight(context, FontWeight.W500)

            alignParentRight()
            centerInParent()
        }

        // Anvil runs init once, when the view is created, so the listener is attached only once.
        // It reads clickCallback at click time, so a callback set later still takes effect and a
        // null one makes the tap do nothing.
        init {
            Anvil.currentView<View>().setOnClickListener {
                clickCallback?.invoke()
            }
        }
    }

    fun initials(initials: String) {
        this.initials = initials
    }

    fun clickCallback(clickCallback: () -> Unit) {
        this.clickCallback = clickCallback
    }
}


fun gravatar(func: Gravatar.() -> Unit) = v(Gravatar::class.java, highOrderLinearComponent(func))
