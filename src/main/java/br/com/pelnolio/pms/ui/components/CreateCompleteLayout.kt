/*
 * Builds a full-screen success screen with Anvil: a relative layout on the success-alert colour
 * holds a check image, a heading, a message line and a "continue" button. Each view is placed
 * against the others through the two generated ids. The button's click listener is attached once
 * and, on each click, calls whatever callback was last stored through onClickButton, so the
 * callback can be set after rendering. onChanged ignores the app state, so the content does not
 * depend on it.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.ReactiveLinearComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import com.pelnolio.pms.sync.models.AppState
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class CreateCompleteLayout(context: Context) : ReactiveLinearComponent(context) {

    companion object {
        // Ids used to position the views relative to each other
        val completeTextId = View.generateViewId()
        /**
         * Kept in the companion so every instance shares the same pair of ids, generated once for
         * the class.
         */
        val successfullyTextId = View.generateViewId()
    }

    // Null until onClickButton is called, and a click in that time does nothing.
    private var onClickButton: (() -> Unit)? = null

    override fun onChanged(state: AppState) {}

    override fun view() {
        renderContent()
    }

    private fun renderContent() {
        relativeLayout {
            orientation(LinearLayout.VERTICAL)
            size(MATCH_PARENT, MATCH_PARENT)
            backgroundColor(context.color(R.color.alert_success))

            imageView {
                // The vertical chain is anchored on the message line, which has no above or below
                // rule: the image sits above the heading, the heading above the message, and the
                // button below the message.
                above(completeTextId)
                centerInParent()
                margin(context.dp(R.dimen.margin_default), 0, context.dp(R.dimen.margin_default), 0)
                size(context.dp(R.dimen.continue_button_width), context.dp(R.dimen.continue_button_width))

                backgroundResource(R.drawable.round_check_circle)
            }
            textView {
                id(completeTextId)
                above(successfullyTextId)
                centerInParent()
                textSize(context.sp(R.dimen.title_section_x_text_size))
                // Lowercases the resource text, capitalizes its first letter and appends "!", so
                // "ALL DONE" becomes "All done!".
                text(getString(R.string.complete_create_layout).toLowerCase().capitalize() + "!")
                textColor(Color.WHITE)
                Font.fontWeight(context, FontWeight.W500)
                margin(0, context.dp(R.dimen.margin_default), 0, context.dp(R.dimen.margin_default))
            }
            textView {
                id(successfullyTextId)
                centerInParent()
                textSize(context.sp(R.dimen.title_x_text_size))
                text(String.format(getString(R.string.create_successfully)))
                textColor(context.color(R.color.font_light))
                margin(0, 0, 0, context.dp(R.dimen.margin_medium))
            }
            renderContinueButton()
        }
    }

    private fun renderContinueButton() {
        linearLayout {
            below(successfullyTextId)
            centerInParent()
            orientation(LinearLayout.HORIZONTAL)
            size(context.dp(R.dimen.continue_button_width), context.dp(R.dimen.continue_button_height))
            margin(context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_large), context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_large))
            baselineAligned(false)
            backgroundResource(R.drawable.rounded_light_action_button)
            gravity(Gravity.CENTER)
            // init runs only when the view is first created, so the listener is not added again on
            // later renders. Because it reads onClickButton at click time, a callback set
            // afterwards still fires.
            init {
                Anvil.currentView<View>().setOnClickListener {
                    onClickButton?.invoke()
                }
            }
            textView {
                size(MATCH_PARENT, MATCH_PARENT)
                gravity(Gravity.CENTER)
                padding(context.dp(R.dimen.padding_default))
                text(getString(R.string.continue_))
                Font.fontWeight(context, FontWeight.W500)
                textSize(context.sp(R.dimen.title_section_text_size))
                textColor(context.color(R.color.font_basic))
            }
        }
    }

    // Replaces any earlier callback. The listener set up in renderContinueButton picks up the new
    // one on the next click.
    fun onClickButton(callback: () -> Unit) {
        onClickButton = callback
    }
}
