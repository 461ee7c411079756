/*
 * Reformats an EditText's number as the user types and reports the parsed value through a
 * debounced callback. beforeTextChanged saves the old digits, onTextChanged rebuilds the formatted
 * text, keeping any leading minus, and writes it back through setTextView. afterTextChanged then
 * schedules a callback that reads the shared formatted field. Each edit cancels the pending job,
 * so only an edit followed by a 400 ms pause calls back, on the main thread.
 */
package br.com.pelnolio.pms.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.pelnolio.pms.sync.extensions.removeSeparators
import com.pelnolio.pms.sync.extensions.toDoubleOrZero
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.pow

class DecimalWatcher(
    val view: EditText,
    val separator: Pair<Char, Char>,
    val numberOfDigits: Int = 0,
    callback: (Double?) -> Unit) : TextWatcher {

    /**
     * Pending debounced callback; cancelled by the next edit and cleared once it has run.
     */
    var coroutine: Job? = null
    /**
     * Separator-free text from before the edit, compared with the new text to decide whether to
     * reformat and report.
     */
    var beforeString: String = view.text.toString()
    val func: (Double?) -> Unit = callback
    /**
     * Last text written to the view, read later by the debounced job.
     */
    var formatted: String = ""

    companion object {
        const val COMMA = ','
        const val DOT = '.'
        private const val MAX_LENGTH = 19
        val debounceTime: Long = 400
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        beforeString = view.text
                .toString().removeSeparators()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val content = s.toString().removeSeparators()
        val sign = extractSign(s.toString())
        val contentWithoutSignal = content
            .replace(Regex("\\-"), "")
            .trim()
        coroutine?.cancel()
        coroutine = null

        // The field clears when no digits remain, or when a deletion leaves both old and new
        // digits at zero.
        formatted = if (contentWithoutSignal.isBlank() ||
            (count == 0 &&
                beforeString.toDoubleOrZero() == 0.0 &&
                content.toDoubleOrZero() == 0.0))
            ""
        else if (beforeString != content)
            // With numberOfDigits 2, digits "12345" are formatted as 123.45, and the stripped
            // minus sign is put back in front.
            sign + applyWatcherFormat(contentWithoutSignal)
        else
            formatted

        setTextView(formatted)

    }

    override fun afterTextChanged(s: Editable?) {
        val newContent = s.toString().removeSeparators()

        // Separators alone changed, so there is no new value to report.
        if (beforeString == newContent){
            return
        }

        // Debounce: report the value only once typing has paused
        coroutine = CoroutineScope(Dispatchers.Default).launch{
            delay(debounceTime)
            // Captured so that only this job clears the field, never a newer one started
            // meanwhile.
            val job = coroutineContext[Job]
            withContext(Dispatchers.Main){
                when{
                    formatted.isEmpty() -> func(null)
                    numberOfDigits > 0 -> {
                        // Scales the digits back down, so with 2 digits "12345" reports 123.45.
                        val value = formatted.removeSeparators().toDoubleOrZero() /
                            10.0.pow(numberOfDigits.toDouble())
                        func(value)
                    }
                    else -> {
                        val value = formatted.removeSeparators()
                        func(value.toDouble())
                    }
                }
                if (coroutine === job) coroutine = null
            }
        }
    }

    private fun setTextView(text: String) {
        // Detached during setText so the watcher does not react to its own change.
        view.removeTextChangedListener(this)
        view.setText(text)
        // The cursor goes to the end of the text but never past position 19.
        if (formatted.length >= 19) {
            view.setSelection(19)
        } else {
            view.setSelection(text.length)
        }
        view.addTextChangedListener(this)
    }

    private fun applyWatcherFormat(value: String): String {
        if (value.isEmpty())
            return ""
        val number = if (numberOfDigits > 0) {
            value.toDoubleOrZero() / 10.0.pow(numberOfDigits.toDouble())
        } else {
            value.toDoubleOrZero()
        }
        return DecimalHelper.format(separator.first, separator.second, numberOfDigits, value = number)
    }

    private fun extractSign(content : String): String{
        return if (content.startsWith("-")) "-" else ""
    }

}
