/*
 * Renders a stepper in a vertical LinearLayout: a centred row of minus button, current number and
 * plus button, with a title below. Callers set the starting number, the negative flag, the title
 * and a result listener through the public setters. A button click changes number inside setState,
 * reports the new value to the listener, and then calls render(). That render pass redraws the
 * digit and recomputes the minus button's alpha from the same canDecrement rule that guards the
 * decrement.
 */
package br.com.pelnolio.pms.ui.components.crew

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class IncrementComponent(context: Context) : LinearLayoutComponent(context) {

    /**
     * Current value; the number(Int) setter assigns it without rendering.
     */
    private var number: Int = 0
    private var negativeAllowed: Boolean = false
    /**
     * Receives the new value after each accepted click; an initial value set through number(Int)
     * is not reported.
     */
    private var resultCallback: ((Int) -> Unit)? = null
    private var title: String = ""

    override fun view() {
        DSL.orientation(LinearLayout.VERTICAL)
        DSL.backgroundResource(R.drawable.background_field)
        content()
    }

    private fun title() {
        DSL.textView {
            BaseDSL.textSize(sp(context, R.dimen.subheading_text_size))
            BaseDSL.margin(0, dp(context, R.dimen.margin_xx_default), 0, 0)
            BaseDSL.text(title)
            DSL.textColor(color(context, R.color.font_alternate))
            DSL.gravity(Gravity.CENTER_HORIZONTAL)
            DSL.maxLines(1)
        }
    }

    /**
     * The row is built before title(), so the title sits underneath the buttons.
     */
    private fun content() {
        DSL.linearLayout {
            BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            DSL.orientation(LinearLayout.HORIZONTAL)
            DSL.gravity(Gravity.CENTER)

            minusButton()
            number()
            plusButton()
        }
        title()
    }

    private fun minusButton() {
        renderButton(
            R.drawable.ic_baseline_remove_circle_24,
            minusButtonId,
            alignLeft = true,
            callback = {
                setState {
                    // With negatives disallowed, 2 goes down to 1 but 1 stays at 1, and the
                    // listener is not called.
                    if (canDecrement(number, negativeAllowed)) {
                        number -= 1
                        resultCallback?.let { it(number) }
                    }

                }
            }
        )
    }

    private fun number() {
        DSL.textView {
            BaseDSL.textSize(sp(context, R.dimen.title_text_size))
            BaseDSL.centerInParent()
            BaseDSL.text("$number")
            DSL.textColor(color(context, R.color.font_basic))
            BaseDSL.margin(dp(context, R.dimen.margin_default), 0)
            DSL.maxLines(1)
        }
    }

    private fun plusButton() {
        renderButton(
            R.drawable.ic_baseline_add_circle_24,
            plusButtonId,
            alignRight = true,
            callback = {
                setState {
                    // Increments on every click; no upper limit is checked here.
                    number += 1
                    resultCallback?.let { it(number) }
                }
            }
        )
    }

    /**
     * alignRight and alignLeft act on presence, not value: any non-null argument, even false,
     * applies the alignment, and only the left one also gets the dimming alpha.
     */
    private fun renderButton(
        iconResource: Int,
        id: Int,
        alignRight: Boolean? = null,
        alignLeft: Boolean? = null,
        callback: () -> Unit
    ) {
        DSL.imageView {
            DSL.id(id)
            BaseDSL.centerVertical()
            BaseDSL.centerHorizontal()
            if (null != alignRight) BaseDSL.alignParentRight()
            if (null != alignLeft) {
                // Dim the decrement button when the value can't go lower
                DSL.alpha(if (canDecrement(number, negativeAllowed)) 1f else 0.5f)
                BaseDSL.alignParentLeft()
            }

            BaseDSL.margin(dp(context, R.dimen.margin_xx_medium), 0)
            BaseDSL.size(
                dp(context, R.dimen.icon_button_size),
                dp(context, R.dimen.icon_button_size)
            )
            DSL.backgroundResource(iconResource)
            // The listener is attached in init, so the lambda from the first render is the one
            // kept; it still works because it reads fields, not captured values.
            BaseDSL.init { Anvil.currentView<View>().setOnClickListener { callback() } }
        }
    }

    /**
     * Reduces to negativeAllowed || number > 1, so the floor is 1 unless negatives are allowed.
     * For example, with negativeAllowed false, number 1 gives false and number 2 gives true.
     */
    private fun canDecrement(number: Int, negativeAllowed: Boolean) =
        negativeAllowed || !negativeAllowed && number > 1

    fun number(number: Int) {
        this.number = number
    }

    /**
     * Runs the mutation first and calls render() afterwards, so the render sees the updated
     * number.
     */
    fun setState(callback: () -> Unit) {
        callback()
        render()
    }

    fun negativeAllowed(negativeAllowed: Boolean) {
        this.negativeAllowed = negativeAllowed
    }

    fun result(callback: (Int) -> Unit) {
        resultCallback = callback
    }

    fun title(title: String) {
        this.title = title
    }

    /**
     * The ids are generated once and shared by every instance of this class.
     */
    companion object {
        val minusButtonId = View.generateViewId()
        val plusButtonId = View.generateViewId()
    }
}
