/*
 * Builds a signature-capture screen with Anvil: a drawing pad with a loading bar and a delete
 * button, a single-line name field, and cancel and save buttons. Its state lives in
 * signatureBitmap, nameFunction and filePath. start() fills these fields, and view() reads them on
 * each render to decide what to show. When there is a path but no bitmap, the image is fetched
 * through GalleryBlockComponentHelper, and a render follows once it arrives. A finished drawing
 * likewise stores its bitmap and re-renders, while the save and cancel buttons pass the current
 * state to the callbacks set by onSaveClicked and onCancelClicked.
 */
package br.com.pelnolio.pms.ui.components.signature

import android.content.Context
import android.graphics.Bitmap
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.views.HorizontalProgressBar
import br.com.pelnolio.pms.ui.components.views.SignatureSignView
import br.com.pelnolio.pms.ui.components.views.columns.GalleryBlockComponentHelper
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import java.util.Timer
import java.util.TimerTask
import trikita.anvil.Anvil.currentView
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class SignatureLayout(context: Context) : LinearLayoutComponent(context) {

    // Null means nothing has been drawn or loaded yet; while filePath is also empty, neither the
    // loading bar nor the delete button is shown.
    var signatureBitmap: Bitmap? = null
    internal var nameFunction: String = ""
    // A non-empty path with no bitmap starts the remote load. The delete button resets it to empty
    // so the old image is not fetched again.
    var filePath: String = ""

    // Played on the delete button: in when a signature appears, out when it is cleared.
    internal val animScaleOut: Animation = AnimationUtils.loadAnimation(context, R.anim.rotate_scale_out)
    internal val animScaleIn: Animation = AnimationUtils.loadAnimation(context, R.anim.rotate_scale_in)

    var saveCallback: ((Bitmap?, String) -> Unit)? = null
    var cancelCallback: (() -> Unit)? = null


    // These ids are generated once per process and shared by every instance, so relative rules
    // such as below and alignTop, and the findViewById lookups in the click handlers, resolve to
    // these views.
    companion object {
        val signatureLayoutId = LinearLayout.generateViewId()
        val signatureViewId = LinearLayout.generateViewId()
        val deleteButtonId = LinearLayout.generateViewId()
        val loadingGlideBarId = LinearLayout.generateViewId()
        val nameFunctionGroupId = LinearLayout.generateViewId()
        val actionButtonsLayoutId = LinearLayout.generateViewId()
        val nameFieldId = LinearLayout.generateViewId()
    }

    init {
        // Keeps the out animation's final state applied, because the delete click changes fields
        // without calling render(), so the button's visibility binding is not re-evaluated at that
        // point.
        animScaleOut.fillAfter = true
    }

    // Anvil calls this on every render; the three sections stack vertically in this order.
    override fun view() {
        id(signatureLayoutId)
        size(MATCH_PARENT, MATCH_PARENT)
        orientation(LinearLayout.VERTICAL)
        backgroundResource(R.color.background_primary)
        gravity(Gravity.CENTER_HORIZONTAL)
        padding(0, context.dp(R.dimen.padding_medium), 0, 0)

        renderSignature()
        renderNameField()
        renderActionButtons()
    }

    private fun renderSignature() {
        relativeLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            backgroundResource(R.color.background_primary)
            padding(context.dp(R.dimen.padding_tiny))

            v(HorizontalProgressBar::class.java) {
                id(loadingGlideBarId)
                size(context.dp(R.dimen.signature_view_width), WRAP_CONTENT)
                centerHorizontal()
                indeterminate(true)
                // Shown exactly while hasSignatureToLoad() holds, that is until the fetch callback
                // stores a bitmap.
                visibility(signatureBitmap == null && filePath.isNotEmpty())
            }

            v(SignatureSignView::class.java) {
                val signView = currentView<SignatureSignView>()
                id(signatureViewId)
                below(loadingGlideBarId)
                size(signView.context.dp(R.dimen.signature_view_width), signView.context.dp(R.dimen.signature_view_height))
                centerHorizontal()
                // Pushes a restored or fetched bitmap into the pad on each render.
                signatureBitmap?.let { signView.signature(it) }

                // Anvil runs init blocks only when the view is created, so this listener is
                // attached once. When a stroke finishes, the drawn bitmap is stored and the render
                // makes the delete button visible.
                init {
                    signView.onFinishDraw {
                        signView.findViewById<ImageButton>(deleteButtonId)?.startAnimation(animScaleIn)
                        signatureBitmap = it
                        render()
                    }
                }

                // Load the remote signature when only its path is known
                if (hasSignatureToLoad()) {
                    // Runs on every render while the condition holds; the callback sets
                    // signatureBitmap, which makes the condition false from then on.
                    loadRemoteImage()
                }

                renderIfChanged()
            }

            imageButton {
                id(deleteButtonId)
                // Visible only when a bitmap exists, and each render in that state also plays the
                // in animation.
                visibility(signatureBitmap != null)
                size(WRAP_CONTENT, WRAP_CONTENT)
                alignTop(signatureViewId)
                alignRight(signatureViewId)
                padding(context.dp(R.dimen.padding_default_views))
                backgroundResource(R.drawable.button_selector)
                imageResource(R.drawable.ic_delete_black)

                if (signatureBitmap != null) {
                    currentView<ImageButton>().startAnimation(animScaleIn)
                }

                init {
                    // Clearing resets both the bitmap and the path, so the next render neither
                    // shows the old image nor reloads it from filePath.
                    currentView<View>().setOnClickListener {
                        findViewById<SignatureSignView>(signatureViewId)!!.clearSignature()
                        signatureBitmap = null
                        filePath = ""
                        findViewById<ImageButton>(deleteButtonId)!!.startAnimation(animScaleOut)
                    }
                }
            }
        }
    }

    private fun renderNameField() {
        linearLayout {
            id(nameFunctionGroupId)
            defaultContainerSizeParams()
            gravity(Gravity.CENTER_HORIZONTAL)
            padding(context.dp(R.dimen.padding_huge), 0)

            textView {
                size(WRAP_CONTENT, WRAP_CONTENT)
                text(resources.getString(R.string.name_function))
                gravity(Gravity.CENTER_HORIZONTAL)
                textSize(context.sp(R.dimen.body_text_size))
                Font.fontWeight(context, FontWeight.W500)
            }

            editText {
                size(MATCH_PARENT, WRAP_CONTENT)
                maxLines(1)
                singleLine(true)
                text(nameFunction)
                id(nameFieldId)
                inputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                margin(context.dp(R.dimen.margin_default), 0, 0, 0)
                // Puts the cursor at the end of the current name on each render.
                selection(nameFunction.length)

                init {
                    // oldValue and timer are locals captured by the watcher, so each EditText has
                    // its own pair and no other instance shares them.
                    var oldValue = currentView<TextView>().text.toString()
                    var timer: Timer? = null

                    currentView<TextView>().apply {

                        // Updates nameFunction 300 ms after the text stops changing
                        addTextChangedListener(object: TextWatcher {
                            override fun afterTextChanged(s: Editable?) {
                                // Debounce: each keystroke cancels the pending task in
                                // onTextChanged, so nameFunction only changes once the text has
                                // been still for 300 ms. The task fires on the Timer's own thread
                                // and hands its work to the UI thread.
                                val newTimer = Timer()
                                timer = newTimer
                                newTimer.schedule(object : TimerTask() {
                                    override fun run() {
                                        post {
                                            // oldValue holds the text from just before the last
                                            // change, e.g. "Ana" when the final keystroke produced
                                            // "Anas", so nameFunction becomes "Anas".
                                            if (oldValue != text.toString()) {
                                                nameFunction = text.toString()
                                            }
                                            // Drops the reference only if no newer timer has
                                            // replaced it in the meantime.
                                            if (timer === newTimer) timer = null
                                        }
                                    }
                                }, 300)
                            }

                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                                // Captured on every change, so by the time the task runs it
                                // reflects the text before the last keystroke.
                                oldValue = text.toString()
                            }

                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                // Cancelling here, before afterTextChanged schedules a new task,
                                // leaves at most one pending task per field.
                                timer?.cancel()
                            }
                        })

                    }


                }
            }
        }
    }

    private fun renderActionButtons() {
        linearLayout {
            id(actionButtonsLayoutId)
            defaultContainerSizeParams()
            gravity(Gravity.CENTER_HORIZONTAL)

            button {
                defaultButtonParams()
                size(context.dp(R.dimen.button_login_width), context.dp(R.dimen.button_login_height))
                backgroundResource(R.drawable.background_cancel_button)
                textSize(context.sp(R.dimen.title_text_size))
                textColor(context.color(R.color.font_blue))
                text(resources.getString(R.string.cancel))
                Font.fontWeight(context, FontWeight.W500)

                init {
                    currentView<View>().setOnClickListener {
                        // Nothing happens if no cancel callback was set.
                        cancelCallback?.invoke()
                    }
                }
            }

            button {
                defaultButtonParams()
                size(context.dp(R.dimen.button_login_width), context.dp(R.dimen.button_login_height))
                margin(context.dp(R.dimen.margin_large), context.dp(R.dimen.margin_default))
                backgroundResource(R.drawable.background_approve)
                textSize(context.sp(R.dimen.title_text_size))
                textColor(context.color(R.color.font_light))
                text(resources.getString(R.string.save))
                Font.fontWeight(context, FontWeight.W500)

                init {
                    currentView<View>().setOnClickListener {
                        // nameFunction is taken from the field as typed, and the bitmap
                        // is null when nothing was drawn or loaded.
                        nameFunction = findViewById<TextView>(nameFieldId)!!.text.toString()
                        saveCallback?.invoke(signatureBitmap, nameFunction)
                    }
                }
            }
        }
    }

    // Applied first inside each button block; the explicit size call that follows overrides the
    // size set here.
    private fun defaultButtonParams() {
        size(MATCH_PARENT, WRAP_CONTENT)
        margin(context.dp(R.dimen.margin_default))
        textColor(context.color(R.color.white))
    }

    // Used by both the name row and the button row; their equal weights give each row the same
    // share of the parent's leftover height.
    private fun defaultContainerSizeParams() {
        size(MATCH_PARENT, WRAP_CONTENT)
        weight(2f)
        orientation(LinearLayout.HORIZONTAL)
        margin(0, context.dp(R.dimen.margin_default), 0, 0)
    }

    // True when a path is known but no bitmap has been stored yet, e.g. right after start(null,
    // "Ana", path).
    internal fun hasSignatureToLoad() = signatureBitmap == null && filePath.isNotEmpty()

    internal fun loadRemoteImage() {
        // The callback stores the fetched bitmap and re-renders, which hides the loading bar and
        // shows the delete button.
        GalleryBlockComponentHelper.glideBitmap(context, filePath) {
            signatureBitmap = it
            render()
        }
    }

    /**
     * Public methods
     */
    fun start(signatureBitmap: Bitmap?, nameFunction: String, filePath: String) {
        // Only sets the fields; nothing changes on screen until the next render, so it is meant to
        // run before the layout is first shown.
        this.signatureBitmap = signatureBitmap
        this.nameFunction = nameFunction
        this.filePath = filePath
    }

    // Same as assigning saveCallback directly; a later call replaces the earlier callback.
    fun onSaveClicked(callback: (Bitmap?, String) -> Unit) {
        saveCallback = callback
    }

    fun onCancelClicked(callback: () -> Unit) {
        cancelCallback = callback
    }
}
