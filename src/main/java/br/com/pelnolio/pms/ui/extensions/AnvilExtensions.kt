/*
 * Small helpers meant to be called inside Anvil render blocks; each one takes Anvil's
 * currentView(), casts it to the widget type it needs, and attaches a listener or sets a property
 * on it. The names ending in Init wrap the same setup in Anvil's init, so it runs only when the
 * view is first built; the plain versions run on every render. Decimal helpers read the digit
 * count and decimal separator from the shared redukt project state, falling back to 2 digits and a
 * comma when there is no project. The text-change helpers keep the previous text and a timer per
 * view, so that rapid typing reaches the callback only once.
 */
package br.com.pelnolio.pms.ui.extensions

import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.utils.DecimalWatcher
import com.pelnolio.pms.sync.extensions.removeSeparators
import java.util.Timer
import java.util.TimerTask
import trikita.anvil.Anvil.currentView
import trikita.anvil.BaseDSL
import trikita.anvil.BaseDSL.init

/**
 * The inner onClick is the top-level one below, so the click listener is set once, when the view
 * is created.
 */
fun onClickInit(func: (View) -> Unit) {
    init { onClick { func(it) } }
}

fun onClick(func: (View) -> Unit) = currentView<View>().setOnClickListener { func(it) }

fun onLongClickInit(func: (View) -> Boolean) {
    init { onLongClick { func(it) } }
}

fun onLongClick(func: (View) -> Boolean) {
    currentView<View>()
            .setOnLongClickListener { v ->
                func(v)
            }
}

fun onCheckedChangeInit(func: (Boolean) -> Unit) {
    init {
        currentView<CheckBox>()
                .setOnCheckedChangeListener { _, isChecked ->
                    func(isChecked)
                }
    }
}

fun onCheckedChange(func: (Boolean) -> Unit) {
    currentView<CheckBox>()
            .setOnCheckedChangeListener { _, isChecked ->
                func(isChecked)
            }
}

fun onPercentChanged(numberOfDigits: Int, func: (Double?) -> Unit) {
    onDecimalChanged(numberOfDigits, func)
}

fun onDecimalChanged(numberOfDigits: Int? = null, func: (Double?) -> Unit) {
    val project = DpmsApplication.redukt.state.project
    // An explicit argument wins over the project setting, which wins over 2.
    val digits = numberOfDigits ?: project?.numberOfDigits ?: 2
    val decimalSeparator = project?.decimalNumberSeparator() ?: ','
    // The chosen separator is paired with its alternative: ',' gives (',', '.'), while '.' or any
    // other character X gives (X, ',').
    val separators = if (decimalSeparator == ',') decimalSeparator to '.' else decimalSeparator to ','
    currentView<EditText>()
        .addTextChangedListener(DecimalWatcher(currentView(), separators, digits) {
            func(it)
        })
}

fun onAutoCompleteTextChanged(func: (String) -> Unit) {


    currentView<AutoCompleteTextView>().apply {
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // isPerformingCompletion is true while a picked dropdown item replaces the text,
                // so those replacements do not reach func.
                if (!isPerformingCompletion) {
                    func(text.toString())
                }
            }
        })
    }

}

fun onTextChanged(func: (String) -> Unit) {
    currentView<TextView>().apply {
        // oldValue and timer are captured by the watcher and shared by all of its callbacks for
        // this view.
        var oldValue = text.toString()
        var timer: Timer? = null

        this.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                // Debounce: report the text only after 300 ms without further changes
                timer = Timer()
                timer?.run {
                    schedule(object : TimerTask() {
                        override fun run() {
                            // oldValue is refreshed before every edit, so this compares against
                            // the text just before the last change, not the text before the whole
                            // burst of typing. The TimerTask runs on the Timer's own background
                            // thread, not the UI thread, so func is called from there.
                            if (oldValue != text.toString()) {
                                func(text.toString())
                            }
                            timer = null
                        }
                    }, 300)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                oldValue = text.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Cancelling here drops the task from the previous edit, so each keystroke
                // restarts the 300 ms wait.
                timer?.cancel()
            }
        })
    }
}

fun onTextChangedInit(func: (String) -> Unit) {
    init {
        currentView<TextView>().apply {

            // Same debounce logic as onTextChanged, installed only on first creation because it
            // sits inside init.
            var oldValue = text.toString()
            var timer: Timer? = null

            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                    timer = Timer()
                    timer?.run {
                        schedule(object : TimerTask() {
                            override fun run() {
                                if (oldValue != text.toString()) {
                                    func(text.toString())
                                }
                                timer = null
                            }
                        }, 300)
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    oldValue = text.toString()
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    timer?.cancel()
                }
            })
        }
    }
}

fun rangeDigits(rangeDigits: String) {
    currentView<EditText>().apply {
        // After this, the field accepts only the characters listed in rangeDigits.
        keyListener = DigitsKeyListener.getInstance(rangeDigits)
    }
}

fun onEnterKeyPressed(func: () -> Unit) {
    currentView<EditText>().apply {
        setOnEditorActionListener { _, _, _ ->
            func()
            // Returning true consumes every editor action, whatever its action id.
            true
        }
    }
}

fun selectAllOnFocus() {
    currentView<EditText>().apply {
        setSelectAllOnFocus(true)
    }
}

fun onItemSelectedNative(func: (Int) -> Unit) {
    currentView<Spinner>().apply {
        onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Only the position is forwarded; onNothingSelected is left empty.
            override fun onItemSelected(p0: AdapterView<*>?, v: View?, pos: Int, id: Long) {
                func(pos)
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }
    }
}

fun onAutocompleteItemClick(func: (position: Int, item: Any?) -> Unit) {
    currentView<AutoCompleteTextView>().apply {
        setOnItemClickListener { parent, _, position, _ ->
            val item = parent?.getItemAtPosition(position)
            func(position, item)
        }
    }
}

fun bold(isBold: Boolean = true) {
    currentView<View>().apply {
        // Views that are not TextViews are left unchanged.
        when(this) {
            is TextView -> BaseDSL.typeface(null, if(isBold) Typeface.BOLD else Typeface.NORMAL)
        }
    }
}

fun formatDecimalOnFocusChange() {
    currentView<EditText>().apply {
        val project = DpmsApplication.redukt.state.project
        val digits = project?.numberOfDigits ?: 2
        setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val text = text.toString()
                // Short entries are padded with zeros when focus leaves. With 2 digits, "5" and
                // "12" have fewer than 3 characters, so each gets two zeros appended after
                // separators are removed: "5" becomes "500" and "12" becomes "1200". "123" has 3
                // characters and is kept as is.
                if (text.isNotBlank() && text.length < digits + 1) {
                    setText(text.removeSeparators().padEnd(text.length + digits, '0'))
                }
            }
        }
    }
}


fun onFocusChange(func: (v: View, hasFocus: Boolean) -> Unit) {
    currentView<View>().apply {
        setOnFocusChangeListener {  v, hasFocus ->
            func(v, hasFocus)
        }
    }
}

fun onDropdownDismiss(func: (v: AutoCompleteTextView) -> Unit) {
    currentView<AutoCompleteTextView>().apply {
        setOnDismissListener {
            // The listener passes the AutoCompleteTextView itself to func.
            func(this)
        }
    }
}
