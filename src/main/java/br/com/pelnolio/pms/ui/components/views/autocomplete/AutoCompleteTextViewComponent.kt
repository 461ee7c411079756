/*
 * Renders an AutoCompleteTextViewLoseFocus inside the base frame, set up from the fields held by
 * BaseAutoCompleteTextViewComponent. It wires the view's clicks, focus changes and text edits back
 * to the onItemClick and onFocusLeft callbacks. Every render rebinds the listeners, and the single
 * text watcher is kept in a field so that a re-render replaces it instead of adding another. A
 * picked item sets flagOnItemClick and is reported as a string, and losing focus reports the
 * current text.
 */
package br.com.pelnolio.pms.ui.components.views.autocomplete

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.adapters.AutoCompleteAdapter
import br.com.pelnolio.pms.ui.extensions.selectAllOnFocus
import br.com.pelnolio.pms.ui.extensions.showKeyboard
import java.util.Timer
import java.util.TimerTask
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class AutoCompleteTextViewComponent(context: Context) : BaseAutoCompleteTextViewComponent(context) {

    // Set to true on every dropdown pick; nothing in this class sets it back, so whoever reads it
    // must clear it.
    var flagOnItemClick: Boolean = false

    // Watcher attached by the last render, kept so the next render can detach it first; otherwise
    // each render would stack one more watcher.
    private var textWatcher: TextWatcher? = null

    override fun renderComponent() {
        // With no adapter the text view is not rendered at all, though the base still draws the
        // arrow icon.
        val adapter = autoCompleteAdapter ?: return
        v(AutoCompleteTextViewLoseFocus::class.java) {
            val view = Anvil.currentView<AutoCompleteTextViewLoseFocus>()
            id(autoCompleteId)
            backgroundColor(android.graphics.Color.TRANSPARENT)
            textSize(view.context.sp(R.dimen.subtitle_text_size))
            if (autoCompleteTag != null) tag(autoCompleteTag)
            size(MATCH, WRAP)
            enabled(editable)
            adapter(adapter)
            // A null dropContent shows an empty field.
            text(dropContent ?: "")
            if (selectAllOnFocus) {
                selectAllOnFocus()
            }

            // The item is looked up by position in the adapter's current list and passed on via
            // toString(); a null item still sets the flag but is not reported.
            view.setOnItemClickListener { adapterView: AdapterView<*>?, _: View?, index: Int, _: Long ->
                val value = adapterView?.getItemAtPosition(index)
                flagOnItemClick = true
                value?.let {
                    onItemClick?.invoke(it.toString())
                }
            }

            // A tap opens the suggestion list and the keyboard even when nothing has been typed.
            view.setOnClickListener {
                view.showDropDown()
                view.showKeyboard()
            }

            // Gaining focus refilters only when the adapter is an AutoCompleteAdapter; other
            // ArrayAdapters are left as they are.
            view.setOnFocusChangeListener { v: View, isFocused: Boolean ->
                val autoCompleteTextView = v as AutoCompleteTextView
                if (!isFocused) {
                    onFocusLeft?.invoke(autoCompleteTextView.text.toString())
                } else {
                    if (adapter is AutoCompleteAdapter) {
                        adapter.renderByFilter()
                    }
                }
            }

            // Both locals are captured by the watcher below, so each render gets its own pair;
            // oldValue starts as the text set above.
            var oldValue: String? = view.text.toString()
            var timer: Timer? = null

            // Debounces text changes; reports a cleared field after 300 ms without typing
            textWatcher?.let { view.removeTextChangedListener(it) }
            val watcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // One timer per edit, and the next keystroke's onTextChanged cancels it, so
                    // only the last edit in a 300 ms burst fires. Example: typing "a", then
                    // deleting it at 100 ms, cancels the first timer; the second timer fires at
                    // 400 ms, sees "" differ from "a", and reports it.
                    val t = Timer()
                    timer = t
                    t.schedule(object : TimerTask() {
                        override fun run() {
                            // Stops the timer's thread once its single task has run.
                            t.cancel()
                            // Posted to the UI thread. Only a field cleared by the edit is
                            // reported, through onFocusLeft.
                            view.post {
                                if (oldValue != view.text.toString()) {
                                    val text = view.text.toString()
                                    if (text.isEmpty()) {
                                        onFocusLeft?.invoke(text)
                                    }
                                }
                                // Clears the shared reference only if no newer timer has replaced
                                // it meanwhile.
                                if (timer === t) timer = null
                            }
                        }
                    }, 300L)
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // Snapshot taken before each edit and compared with the text when the delay
                    // expires.
                    oldValue = view.text.toString()
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Cancels the timer from the previous edit before afterTextChanged schedules a
                    // new one.
                    timer?.cancel()
                }
            }
            textWatcher = watcher
            view.addTextChangedListener(watcher)
        }
    }
}
