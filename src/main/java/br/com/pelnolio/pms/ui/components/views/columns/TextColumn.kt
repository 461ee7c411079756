/*
 * Renders a table column as an Anvil EditText and pushes typed text into the column's state only
 * after typing pauses. buildContent configures the field from inputType, editable and content,
 * then installs a watcher: each edit cancels the pending timer and starts a new 300 ms one, whose
 * task posts back to the UI thread and calls setState. setState turns an empty string into null
 * before passing it to statelessContent and changeCallback. resetField clears the view's text
 * before the parent reset.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.extensions.selectAllOnFocus
import java.util.Timer
import java.util.TimerTask
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class TextColumn(context: Context): ColumnScaffold(context) {
    private var inputType = InputType.TYPE_CLASS_TEXT
    fun inputType(inputType: Int) {
        this.inputType = inputType
    }

    companion object {
        /**
         * Generated once per process and shared by every TextColumn, so resetField's lookup relies
         * on searching only this column's own view tree.
         */
        val editTextId = View.generateViewId()
    }

    override fun buildContent() {
        DSL.editText {
            DSL.id(editTextId)
            decoration(inputType)
            DSL.padding(dp(context, R.dimen.padding_default))
            DSL.enabled(editable)
            DSL.text(content ?: "")

            // Debounces edits: the state is updated 300 ms after typing stops
            BaseDSL.init {
                lateinit var view: TextView
                // Refreshed in beforeTextChanged, so the debounced check compares against the text
                // as it was before the latest edit.
                var oldValue: String = ""
                view = Anvil.currentView<TextView>().apply {
                    oldValue = this.text.toString()
                }
                var timer: Timer? = null
                val delay = 300L
                view.addTextChangedListener(object: TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // Per edit the watcher runs beforeTextChanged, then onTextChanged, which
                        // cancels the previous timer, then this, so only the last edit's timer
                        // survives.
                        val t = Timer()
                        timer = t
                        t.schedule(
                                object: TimerTask() {
                                    override fun run() {
                                        // Cancelling inside run ends the timer's background thread
                                        // once its single task has run.
                                        t.cancel()
                                        // TimerTask runs on the timer thread, so the view is read
                                        // and state is updated on the UI thread.
                                        view.post {
                                            if(oldValue != view.text.toString()) {
                                                view.text.toString().let { s ->
                                                    if (editable)
                                                        setState(s)
                                                }

                                            }
                                            // A newer edit may already have replaced timer; only
                                            // clear it if it still refers to this one.
                                            if (timer === t)
                                                timer = null
                                        }
                                    }
                                },
                                delay
                        )
                    }

                    override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                    ) {
                        oldValue = view.text.toString()
                    }

                    override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                    ) {
                        timer?.cancel()
                    }
                })
            }

            if(editable)
                selectAllOnFocus()

            Anvil.currentView<View>().setOnFocusChangeListener { _, hasFocus ->
                focused(hasFocus)
            }
        }
    }

    internal fun setState(state:String) {
        // For example, "" becomes null, while "abc" stays "abc".
        val nState = state.ifEmpty{ null }
        statelessContent(nState)
        changeCallback?.invoke(nState)
    }

    override fun resetField() {
        // The !! throws if no view with editTextId is found under this column.
        findViewById<EditText>(editTextId)!!.setText("")
        super.resetField()
    }
}
