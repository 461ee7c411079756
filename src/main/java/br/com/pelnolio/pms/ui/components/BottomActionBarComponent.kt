/*
 * Anvil-rendered bottom bar that shows either a delete and edit pair, when the style is
 * EDITION_BAR_STYLE, or a single full-width save button for any other style. Callers configure it
 * through setter methods that store callbacks, text and flags. saveButtonText and buttonsEnabled
 * re-render only when their value changes, while barStyle, showSaveIcon and the click setters just
 * store the value for the next render. A global layout listener is added at construction and
 * removed on detach. It compares the root view height with the parent height so the whole bar
 * hides while the soft keyboard is open.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.extensions.bold
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL
import trikita.anvil.DSL.*

class BottomActionBarComponent(context: Context) : LinearLayoutComponent(context) {
    // Starts on the save layout. Any value other than EDITION_BAR_STYLE, FLOATING_BAR_STYLE
    // included, renders the single save button.
    private var barStyle = CONFIRM_BAR_STYLE
    // Read at render time by setButtonAvailability. When null, tapping the button does nothing.
    var onClickSaveButton: (() -> Unit)? = null
    var onClickEditButton: (() -> Unit)? = null
    var onClickDeleteButton: (() -> Unit)? = null
    private var saveButtonText: String? = null
    private var showSaveIcon: Boolean = false
    private var buttonsEnabled = true

    // Written by the layout listener, and view() hides the bar while it is true.
    var keyboardVisible: Boolean = false

    // The keyboard counts as visible when it takes more than 35% of the root view height
    private val keyboardLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Example: a root of 2000 px and a parent of 1200 px give 800, which is above 700 (35% of
        // 2000), so the keyboard counts as visible.
        val heightDiff = rootView.height - (parent as ViewGroup).height
        keyboardVisible = heightDiff > rootView.height * 0.35
        // Renders again on every layout pass so the bar's visibility follows the keyboard.
        render()
    }

    init {
        // Paired with the removal in onDetachedFromWindow, so a detached bar stops reacting to
        // layout passes.
        viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalLayoutListener(keyboardLayoutListener)
    }

    override fun view() {
        orientation(LinearLayout.HORIZONTAL)
        visibility(!keyboardVisible)
        // A fixed tag from the companion object, so the bar can be located by tag.
        tag(BOTTOM_ACTION_BAR_TAG)

        // The edition style places two half-width buttons side by side.
        if (barStyle == EDITION_BAR_STYLE) {
            renderDeleteButton()
            renderEditButton()
        } else {
            renderSaveButton()
        }
    }

    private fun renderDeleteButton() {
        DSL.linearLayout {
            id(BUTTON_LEFT_FOOTER_ACTIONS)
            orientation(LinearLayout.HORIZONTAL)
            size(0, MATCH)
            // Zero width with weight 0.5 gives each of the two buttons half of the bar's width.
            weight(0.5.toFloat())
            margin(context.dp(R.dimen.margin_default))
            baselineAligned(false)
            backgroundResource(R.drawable.rounded_light_blue_action_button)
            weightSum(1F)
            gravity(Gravity.CENTER)

            // Must stay inside this block so that Anvil.currentView() is the button container and
            // not the bar itself.
            setButtonAvailability(onClickDeleteButton)

            imageView {
                size(context.dp(R.dimen.icon_button_size), context.dp(R.dimen.icon_button_size))
                backgroundResource(R.drawable.ic_delete_grey_action)
            }

            textView {
                size(WRAP, MATCH)
                gravity(Gravity.CENTER)
                padding(context.dp(R.dimen.padding_small))
                text(context.getString(R.string.delete).toUpperCase())
                textColor(context.color(R.color.font_blue))
                Font.fontWeight(context, FontWeight.W500)
            }
        }

    }

    private fun renderEditButton() {
        DSL.linearLayout {
            id(BUTTON_RIGHT_FOOTER_ACTIONS)
            orientation(LinearLayout.HORIZONTAL)
            size(0, MATCH)
            weight(0.5.toFloat())
            margin(context.dp(R.dimen.margin_default))
            baselineAligned(false)
            backgroundResource(R.drawable.rounded_blue_action_button)
            gravity(Gravity.CENTER)

            // Same handling as the delete button, but with the edit callback.
            setButtonAvailability(onClickEditButton)

            imageView {
                size(context.dp(R.dimen.icon_button_size), context.dp(R.dimen.icon_button_size))
                backgroundResource(R.drawable.ic_edit_white_action)
            }
            textView {
                size(WRAP, MATCH)
                gravity(Gravity.CENTER)
                padding(context.dp(R.dimen.padding_small))
                text(context.getString(R.string.edit).toUpperCase())
                textColor(context.color(R.color.font_button_default))
                bold()
            }
        }
    }

    private fun renderSaveButton() {
        DSL.linearLayout {
            // Taken from the companion object, so every bar instance gives its save button the
            // same generated id.
            id(saveButtonId)
            size(MATCH, MATCH)
            orientation(LinearLayout.HORIZONTAL)
            backgroundResource(R.drawable.rounded_blue_action_button)
            margin(context.dp(R.dimen.margin_default))
            gravity(Gravity.CENTER)

            setButtonAvailability(onClickSaveButton)

            imageView {
                // Shown only after showSaveIcon(true), which itself does not render.
                visibility(showSaveIcon)
                margin(0, 0, context.dp(R.dimen.margin_default), 0)
                size(context.dp(R.dimen.icon_button_size), context.dp(R.dimen.icon_button_size))
                backgroundResource(R.drawable.ic_done_white_24)
            }

            textView {
                size(WRAP, MATCH)
                // Stays null until saveButtonText is called, so the button shows no text.
                text(saveButtonText)
                textSize(context.sp(R.dimen.title_text_size).toFloat())
                textColor(context.color(R.color.font_button_default))
                gravity(Gravity.CENTER)
            }
        }
    }

    // When enabled, the button gets full opacity and a listener that calls the callback captured
    // at this render. When disabled, it gets alpha 0.2 and its listener is removed, so taps are
    // ignored. Both apply to the view Anvil is currently building, which is the button container.
    private fun setButtonAvailability(callback: (() -> Unit)?) {
        if (buttonsEnabled) {
            alpha(1F)
            val view: View = Anvil.currentView()
            view.setOnClickListener { callback?.invoke() }
        } else {
            alpha(0.2F)
            Anvil.currentView<View>().setOnClickListener(null)
        }
    }

    // Only stores the style. The layout switches on the next render.
    fun barStyle(barStyle: Int) {
        this.barStyle = barStyle
    }

    fun onClickSaveButton(callback: () -> Unit) {
        onClickSaveButton = callback
    }

    fun onClickEditButton(callback: () -> Unit) {
        onClickEditButton = callback
    }

    fun onClickDeleteButton(callback: () -> Unit) {
        onClickDeleteButton = callback
    }


    fun saveButtonText(saveButtonText: String) {
        // Skips the render when the text is the same, so applying the same configuration again
        // costs nothing.
        if (this.saveButtonText == saveButtonText) {
            return
        }

        this.saveButtonText = saveButtonText
        render()
    }

    // Renders at once only when the flag actually flips.
    fun buttonsEnabled(buttonsEnabled: Boolean) {
        if (this.buttonsEnabled == buttonsEnabled) {
            return
        }

        this.buttonsEnabled = buttonsEnabled
        render()
    }

    // Only stores the flag. Unlike saveButtonText, it does not render.
    fun showSaveIcon(showSaveIcon: Boolean) {
        this.showSaveIcon = showSaveIcon
    }

    companion object {
        const val EDITION_BAR_STYLE = 2
        const val FLOATING_BAR_STYLE = 3
        const val CONFIRM_BAR_STYLE = 1
        const val BUTTON_LEFT_FOOTER_ACTIONS = 101
        const val BUTTON_RIGHT_FOOTER_ACTIONS = 102
        const val BOTTOM_ACTION_BAR_TAG = "BOTTOM_ACTION_BAR"
        /**
         * Generated once when the companion object is initialized, so it stays fixed for the life
         * of the process.
         */
        val saveButtonId = LinearLayout.generateViewId()
    }

}
