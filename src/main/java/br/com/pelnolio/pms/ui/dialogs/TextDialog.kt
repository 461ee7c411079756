/*
 * Shows a text editor dialog: a multi-line field pre-filled with the given content, a top bar with
 * the title, and Cancel and Save buttons. The companion show() stores the title, length limit,
 * content and callback in fields before calling show(), and the render overrides read those fields
 * to build the Anvil views. While the user types, a debounce copies the field into content. Save
 * reads the field once more, passes the text to the callback and dismisses; Cancel dismisses
 * without calling it.
 */
package br.com.pelnolio.pms.ui.dialogs

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.TextView
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import java.util.Timer
import java.util.TimerTask
import trikita.anvil.Anvil.currentView
import trikita.anvil.BaseDSL
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL
import trikita.anvil.DSL.*

class TextDialog(context: Context): BaseDialog(context) {

    // Despite its name, this is the maximum character count for a LengthFilter on the field, not a
    // font size; null means no limit.
    private var textSize: Int? = null
    private var title: String = ""
    private var content: String = ""
    private var callback: ((String) -> Unit)? = null
    // Kept from the init block so Save can read the live text even if the debounce has not fired
    // yet.
    private var editTextView: TextView? = null

    companion object {

        const val COMMENT_MAX_SIZE = 255
        /**
         * These ids live in the companion, so every TextDialog instance uses the same three ids;
         * they only need to be unique within one dialog's layout.
         */
        val textId = View.generateViewId()
        val cancelId = View.generateViewId()
        val contentId = View.generateViewId()

        fun show(context: Context, title: String, content: String, textSize: Int? = null, callback: ((String) -> Unit)? = null) {
            TextDialog(context).apply {
                title(title)
                textSize(textSize)
                content(content)
                // Wraps the caller's callback, so a null callback becomes a lambda that does
                // nothing.
                this.callback { changed ->
                    callback?.invoke(changed)
                }
            }.show()
        }
    }

    override fun properties() {
        padding(dp(context, R.dimen.padding_xx_medium), dp(context, R.dimen.padding_default))
        DSL.backgroundColor(color(context, R.color.background_primary))
    }

    override fun content() {
       DSL.editText {
           id(TextDialog.textId)
           size(MATCH, dp(context, R.dimen.text_area_height))
           margin( dp(context, R.dimen.margin_default), 0)
           padding(dp(context, R.dimen.padding_x_medium))
           gravity(Gravity.TOP)
           inputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
           text(this@TextDialog.content)
           BaseDSL.textSize(sp(context, R.dimen.subheading_text_size))
           textColor(color(context, R.color.font_basic))
           backgroundResource(R.drawable.background_default_grey)

           // For example, textSize 140 caps input at 140 characters, including pasted text.
           textSize?.let { it ->
               DSL.filters(arrayOf(InputFilter.LengthFilter(it)))
           }

           lines(15)
           maxLines(15)
           init {
               val editText = currentView<TextView>()
               editTextView = editText
               var beforeText: String? = editText.text.toString()
               var timer: Timer? = null
               // Debounce edits: content is updated 300 ms after typing stops
               editText.addTextChangedListener(object : TextWatcher {
                   override fun afterTextChanged(p0: Editable?) {
                       // Each edit gets a fresh Timer, and onTextChanged has already cancelled the
                       // previous one, so only the latest edit's task can survive.
                       val newTimer = Timer()
                       timer = newTimer
                       newTimer.schedule(object : TimerTask() {
                           override fun run() {
                               // Cancelling its own Timer inside run ends that timer's background
                               // thread once its single task has fired.
                               newTimer.cancel()
                               // The TimerTask runs on the timer's thread, so the view and fields
                               // are touched only after posting back to the UI thread.
                               editText.post {
                                   // A task superseded by a newer edit finds timer pointing
                                   // elsewhere and does nothing.
                                   if (timer === newTimer) {
                                       // beforeText holds the text from just before the latest
                                       // edit, so an edit that leaves the text unchanged, such as
                                       // replacing "a" with "a", skips the update.
                                       if (beforeText != editText.text.toString()) {
                                           editText.text.toString().let {
                                               if (this@TextDialog.content != it) {
                                                   this@TextDialog.content = it
                                               }
                                           }
                                       }
                                       // Cleared after firing, so the next onTextChanged finds nothing to
                                       // cancel. This runs on the UI thread.
                                       timer = null
                                   }
                               }
                           }
                       }, 300)
                   }

                   override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                       // Runs before every change, so beforeText reflects the text just before the
                       // edit that starts the next timer.
                       beforeText = editText.text.toString()
                   }

                   override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                       // onTextChanged fires before afterTextChanged, so the old timer is
                       // cancelled before its replacement is created.
                       timer?.cancel()
                   }
               })
           }
        }
        renderButtons()
    }

    private fun renderButtons() {
        DSL.relativeLayout {
            size(MATCH, WRAP)
            margin(0, dp(context, R.dimen.margin_xx_default))
            renderButton(cancelId, context.getString(R.string.cancel), {
                Font.fontWeight(context, FontWeight.W400)
                // Places Cancel to the left of Save, which is pinned to the right edge.
                toLeftOf(contentId)
            }, {
                dismiss()
            })

            renderButton(contentId, context.getString(R.string.save), {
                Font.fontWeight(context, FontWeight.W500)
                alignParentRight()
            }, {
                // This passes content, which is refreshed from the text field before the callback.
                editTextView?.let { content = it.text.toString() }
                callback?.let { it(content) }
                dismiss()
            })
        }
    }

    private fun renderButton(buttonId: Int, text: String, properties: () -> Unit, onClick: () -> Unit) {
        DSL.textView {
            id(buttonId)
            text(text)
            BaseDSL.textSize(sp(context, R.dimen.title_text_size))
            textColor(color(context, R.color.font_basic))
            // The caller's properties run after the shared styling, so they can override it and
            // add relative-layout rules.
            properties()
            margin(dp(context, R.dimen.margin_default))
            init {
                // The listener is set in init, which Anvil runs once when the view is created, so
                // re-renders do not add it again.
                currentView<View>().setOnClickListener {
                    onClick()
                }
            }
        }
    }

    // These setters only assign fields and trigger no re-render, so they take effect only when the
    // views are built afterwards, as in show().
    fun textSize(size: Int?) {
        this.textSize = size
    }

    fun title(title: String) {
        this.title = title
    }

    fun content(content: String) {
        this.content = content
    }

    fun callback(callback: (String) -> Unit) {
        this.callback = callback
    }

    override fun buildActionBar() {
        v(TopActionBar::class.java) {
            val actionBar = currentView<TopActionBar>()
            // The title is read from the field at render time, and the bar's divider is hidden.
            actionBar.title(title)
            actionBar.dividerVisibility(false)
        }
    }
}
