/*
 * Shows a single-line search box with a search icon pinned to its right, hidden until
 * visible(true) is called. Edits are debounced with a java.util.Timer, so the onQuery callback
 * fires 300 ms after the last change, and only when that change altered the text. The watcher's
 * state lives inside the edit text's init block, while reset() and visible() drive re-renders from
 * outside.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import java.util.Timer
import kotlin.concurrent.schedule
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.alignParentRight
import trikita.anvil.BaseDSL.centerHorizontal
import trikita.anvil.BaseDSL.centerVertical
import trikita.anvil.BaseDSL.init
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.toLeftOf
import trikita.anvil.DSL.*

class SearchField(context: Context) : RelativeLayoutComponent(context) {

    companion object {
        /**
         * Generated once per class, so every SearchField shares these ids; toLeftOf and reset()
         * look views up by them.
         */
        val searchIconId = View.generateViewId()
        val editTextId = View.generateViewId()
    }

    private var onQuery: ((query:String?) -> Unit)? = null
    private var visible: Boolean = false

    override fun view() {
        size(MATCH_PARENT, MATCH_PARENT)
        visibility(visible)
        padding(dp(context, R.dimen.padding_xx_default))
        backgroundResource(R.drawable.background_field_focused)
        linearLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            toLeftOf(searchIconId)
            editText() {
                id(editTextId)
                size(MATCH_PARENT, WRAP_CONTENT)
                margin(dp(context, R.dimen.margin_xx_medium), 0)
                imeOptions(EditorInfo.IME_ACTION_SEARCH)
                inputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                hint(R.string.search)
                backgroundColor(android.graphics.Color.TRANSPARENT)
                centerVertical()
                maxLines(1)
                // Runs once when the view is created, so one watcher is attached and oldValue and
                // timer persist across renders.
                init {
                    val view = Anvil.currentView<EditText>()
                    var oldValue = view.text.toString()
                    var timer: Timer? = null
                    // Debounce: the query is sent 300 ms after the last edit
                    view.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            // Android calls beforeTextChanged, onTextChanged and then
                            // afterTextChanged for each edit, so the previous timer is already
                            // cancelled and only the newest edit's task can run.
                            val t = Timer()
                            timer = t
                            // For example, typing "ab" quickly cancels the task for "a"; the
                            // remaining task has before "a" and text "ab", so it sends "ab".
                            val before = oldValue
                            val text = view.text.toString()
                            // The task runs on the Timer's own thread, so onQuery is invoked off
                            // the main thread.
                            t.schedule(300) {
                                if (before != text) {
                                    onQuery?.invoke(text)
                                }
                                // The reference is cleared on the UI thread only if no newer timer
                                // has replaced it.
                                view.post { if (timer === t) timer = null }
                            }

                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                            oldValue = view.text.toString()
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            timer?.cancel()
                        }
                    })
                }
            }
        }

        imageView {
            id(searchIconId)
            alignParentRight()
            size(
                dp(context, R.dimen.icons_actionBar_default_size),
                dp(context, R.dimen.icons_actionBar_default_size))
            margin(dp(context, R.dimen.margin_large), 0)
            centerVertical()
            centerHorizontal()
            backgroundResource(R.drawable.ic_search_icon_24)
            margin(
                dp(context, R.dimen.margin_small),
                dp(context, R.dimen.margin_default))
        }
    }

    fun onQuery(onQuery: (query: String?) -> Unit) {
        this.onQuery = onQuery
    }

    fun reset() {
        val editText = findViewById<View>(editTextId) as EditText
        // setText fires the watcher, so clearing a non-empty field also sends an empty query after
        // the delay.
        editText.setText("")
        render()
    }

    fun visible(visible: Boolean) {
        if (this.visible == visible) return
        this.visible = visible
        render()
    }
    
}
