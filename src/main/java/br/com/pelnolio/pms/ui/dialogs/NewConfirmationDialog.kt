/*
 * Builds a confirmation dialog with the Anvil DSL: a title row, a subtitle and a row with a cancel
 * button and a confirm button. The overridden hooks read the fields that the setters fill in, so
 * the setters must run before the dialog renders. The companion show() does this from a
 * ConfirmationDialogPayload and then shows the dialog. Either button reports YES or NO through the
 * stored callback and then dismisses.
 */
package br.com.pelnolio.pms.ui.dialogs

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.payloads.ConfirmationDialogPayload
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class NewConfirmationDialog(context: Context) : BaseDialog(context) {

    private var title: String = ""
    private var subtitle: String? = null
    // Defaults to the R.string.ok text. show() replaces it only when the payload's
    // confirmButtonText is non-null.
    private var confirmButtonText: String = context.getString(R.string.ok)
    // The empty default hides the cancel button in renderButtons, so only the confirm button
    // appears unless a non-blank label is set.
    internal var cancelButtonText: String = ""
    // Kept nullable; both buttons invoke it with ?. so a dialog without a callback still
    // dismisses.
    internal var callback: ((ConfirmationType) -> Unit)? = null

    override fun buildActionBar() {
        textView {
            size(MATCH, WRAP)
            gravity(Gravity.CENTER_HORIZONTAL)
            margin(context.dp(R.dimen.margin_large), context.dp(R.dimen.margin_large),
                    context.dp(R.dimen.margin_large), 0)

            text(title)
            textSize(context.sp(R.dimen.title_text_size))
            textColor(context.color(R.color.font_basic))
        }
    }

    override fun properties() {
        id(layoutId)
        size(context.dp(R.dimen.default_dialog_width), WRAP)
        padding(context.dp(R.dimen.padding_xx_medium), context.dp(R.dimen.padding_default))
        backgroundColor(context.color(R.color.background_primary))
        minHeight(context.dp(R.dimen.default_dialog_height))
    }

    override fun content() {
        textView {
            size(MATCH, WRAP)
            margin(context.dp(R.dimen.margin_large), context.dp(R.dimen.margin_xx_medium))
            gravity(Gravity.CENTER_HORIZONTAL)
            text(subtitle)
            textSize(context.sp(R.dimen.subtitle_text_size))
            textColor(context.color(R.color.font_alternate))
        }

        // Rendered after the subtitle text view, so the button row follows it in the same content
        // block.
        renderButtons()
    }

    private fun renderButtons() {
        linearLayout {
            size(MATCH, WRAP)
            weight(1f)
            orientation(LinearLayout.HORIZONTAL)
            margin(context.dp(R.dimen.margin_medium), context.dp(R.dimen.margin_xx_medium))
            gravity(Gravity.CENTER_HORIZONTAL)

            renderButton(cancelId, cancelButtonText, {
                // Any blank label, "" or "  ", makes this false, which hides the button.
                visibility(!cancelButtonText.isBlank())
                backgroundResource(R.drawable.background_cancel_button)
                textColor(context.color(R.color.font_blue))
            }, {
                // The callback runs before dismiss(), so it fires while the dialog is still
                // showing.
                callback?.invoke(ConfirmationType.NO)
                dismiss()
            })

            renderButton(confirmId, confirmButtonText, {
                backgroundResource(R.drawable.background_approve)
            }, {
                callback?.invoke(ConfirmationType.YES)
                dismiss()
            })
        }
    }

    // The properties lambda runs after the shared defaults, so it can override them; for example,
    // the cancel button's font_blue replaces font_light. The margin is set after the lambda, so
    // every button gets margin_default. The click callback is a separate lambda.
    private fun renderButton(id: Int, label: String, properties: () -> Unit, callback: () -> Unit) {
        textView {
            id(id)
            size(WRAP, WRAP)
            weight(0.5f)
            gravity(Gravity.CENTER)
            padding(context.dp(R.dimen.padding_xx_medium), context.dp(R.dimen.padding_medium))

            text(label)
            textSize(context.sp(R.dimen.title_text_size))
            textColor(context.color(R.color.font_light))
            Font.fontWeight(context, FontWeight.W400)

            properties()
            margin(context.dp(R.dimen.margin_default))

            // Anvil runs init only when the view is first created, so the click listener is
            // attached once and not on every render.
            init {
                Anvil.currentView<View>().setOnClickListener {
                    callback()
                }
            }
        }
    }

    fun title(title: String) {
        this.title = title
    }

    fun subtitle(subtitle: String) {
        this.subtitle = subtitle
    }

    fun confirmButtonText(confirmButtonText: String) {
        this.confirmButtonText = confirmButtonText
    }

    fun cancelButtonText(cancelButtonText: String) {
        this.cancelButtonText = cancelButtonText
    }

    fun callback(callback: (ConfirmationType) -> Unit) {
        this.callback = callback
    }

    companion object {

        /**
         * The ids are generated once, when the companion is initialized, and are shared by every
         * instance of the dialog.
         */
        val layoutId = View.generateViewId()
        val cancelId = View.generateViewId()
        val confirmId = View.generateViewId()

        fun show(context: Context,
                 payload: ConfirmationDialogPayload,
                 callback: ((ConfirmationType) -> Unit)? = null) {
            val dialog = NewConfirmationDialog(context).apply {
                title(payload.title)
                subtitle(payload.subtitle)

                // A null field in the payload leaves the field's default in place.
                payload.confirmButtonText?.let {
                    confirmButtonText(it)
                }

                payload.cancelButtonText?.let {
                    cancelButtonText(it)
                }

                // Wraps the show() argument so that a null callback here simply does nothing when
                // a button is pressed.
                callback {
                    callback?.invoke(it)
                }
            }
            dialog.show()
        }
    }
}
