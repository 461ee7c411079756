package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * An EditText that lays what is typed into a mask such as "###:##": each '#' takes the next
 * typed character and the other mask characters are inserted between them.
 */
class MaskEditText(context: Context) : EditText(context) {

    private var mask: String? = null
    private var onValueChanged: ((formatted: String, unformatted: String) -> Unit)? = null
    private var isFormatting = false

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (isFormatting) return
                val mask = mask ?: return
                val text = s?.toString().orEmpty()

                // Without the mask's own characters, cut to the number of placeholders.
                val unformatted = text.filter { char -> mask.none { !it.isPlaceHolder() && it == char } }
                    .take(mask.count { it.isPlaceHolder() })
                val formatted = format(mask, unformatted)

                if (formatted != text) {
                    isFormatting = true
                    setText(formatted)
                    setSelection(formatted.length)
                    isFormatting = false
                }
                onValueChanged?.invoke(formatted, unformatted)
            }
        })
    }

    fun mask(pattern: String) {
        mask = pattern
    }

    fun onValueChanged(callback: (formatted: String, unformatted: String) -> Unit) {
        onValueChanged = callback
    }

    /**
     * "01230" in "###:##" gives "012:30"; "012" gives "012", with no trailing ':'.
     */
    private fun format(mask: String, unformatted: String): String {
        val formatted = StringBuilder()
        var index = 0
        for (char in mask) {
            if (index == unformatted.length) break
            if (char.isPlaceHolder()) {
                formatted.append(unformatted[index++])
            } else {
                formatted.append(char)
            }
        }
        return formatted.toString()
    }
}
