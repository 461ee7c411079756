/*
 * Shows a loading overlay: a translucent full-size layer under a centered progress bar, with an
 * optional message placed above the bar. The layer and the content are siblings, so the layer's
 * alpha does not fade the bar or the text. Setting a message stores it and asks for a re-render
 * through renderIfChanged.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderRelativeComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class LoadingLayout(context: Context) : RelativeLayoutComponent(context) {

    private var message: String? = null

    override fun view() {
        size(MATCH_PARENT, MATCH_PARENT)
        linearLayout {
            size(MATCH_PARENT, MATCH_PARENT)
            backgroundColor(color(context, R.color.background_primary))
            // Being clickable, the layer consumes taps, so views under the overlay don't react
            // while loading.
            clickable(true)
            alpha(0.6f)
        }

        renderContent()
    }

    private fun renderContent() {
        textView {
            id(messageId)
            above(progressBarId)
            // Only null hides the message, as GONE under Anvil's boolean visibility. An empty
            // string still takes its space and margins.
            visibility(message != null)
            centerInParent()
            textSize(sp(context, R.dimen.subheading_text_size))
            text(message)
            textColor(color(context, R.color.font_basic))
            Font.fontWeight(context, FontWeight.W500)
            margin(0, dp(context, R.dimen.margin_default), 0, dp(context, R.dimen.margin_default))
        }

        progressBar {
            id(progressBarId)
            padding(dp(context, R.dimen.padding_small))
            size(WRAP_CONTENT, WRAP_CONTENT)
            centerInParent()
            indeterminateTintList(ColorStateList.valueOf(color(context, R.color.brand_red)))
            backgroundColor(color(context, R.color.background_secondary))
            backgroundResource(R.drawable.background_progress_circle)
        }
    }

    fun message(message: String) {
        this.message = change(this.message, message)
        renderIfChanged()
    }

    // These ids are created once per class load and shared by every instance, which lets
    // above(progressBarId) find the bar.
    companion object {
        val progressBarId = RelativeLayout.generateViewId()
        val messageId = RelativeLayout.generateViewId()
    }
}

fun loading(func: LoadingLayout.() -> Unit) = v(LoadingLayout::class.java, highOrderRelativeComponent(func))
