/*
 * Draws a padded vertical layout with a centred black title followed by whatever the body callback
 * renders, and shows or hides the whole frame according to sectionVisibility. Each setter stores
 * its value and calls setHasChanged(true) only when the new value differs from the stored one, so
 * configuring the component again with equal values does not mark it changed.
 */
package br.com.pelnolio.pms.ui.components.views.sections

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.Colors
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.ComponentsDSL
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.BaseDSL.text
import trikita.anvil.BaseDSL.visibility
import trikita.anvil.DSL.gravity
import trikita.anvil.DSL.linearLayout
import trikita.anvil.DSL.orientation
import trikita.anvil.DSL.padding
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textSize
import trikita.anvil.DSL.textView
import trikita.anvil.DSL.v

class SectionComponent(context: Context) : FrameLayoutComponent(context) {

    private var title: String? = null
    /**
     * Invoked inside the linear layout during view(), so the views it creates sit below the title;
     * when null, only the title is drawn.
     */
    private var body: (() -> Unit)? = null
    /**
     * Starts false, so the section stays hidden until visible(true) is called.
     */
    private var sectionVisibility: Boolean = false

    companion object : ComponentsDSL()

    override fun view() {
        linearLayout {
            orientation(LinearLayout.VERTICAL)
            padding(context.dp(R.dimen.padding_default))
            textView {
                padding(context.dp(R.dimen.padding_default))
                gravity(Gravity.CENTER_HORIZONTAL)
                text(title)
                textColor(Colors.TEXT_DEFAULT_BLACK)
                textSize(context.sp(R.dimen.title_text_size))
            }
            body?.invoke()
        }
        /**
         * Applied to the frame itself, outside the linearLayout block, so hiding it removes the
         * title and the body together.
         */
        visibility(sectionVisibility)
    }

    fun title(title: String) {
        if (this.title == title) return
        this.title = title
        setHasChanged(true)
    }

    fun body(callback: () -> Unit) {
        // Lambdas compare by reference, so a capturing lambda created anew on every render, like
        // the one EavSectionComponent passes, always counts as a change.
        if (body == callback) return
        body = callback
        setHasChanged(true)
    }

    fun visible(visibility: Boolean) {
        if (sectionVisibility == visibility) return
        sectionVisibility = visibility
        setHasChanged(true)
    }

}

inline fun sectionComponent(noinline func: SectionComponent.() -> Unit) = v(SectionComponent::class.java, highOrderComponent(func))
