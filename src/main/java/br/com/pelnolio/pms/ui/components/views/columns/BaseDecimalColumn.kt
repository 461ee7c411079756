/*
 * Base for numeric column cells. It renders an EditText limited to decimal characters and a
 * maximum length, filled with the subclass's formatting of the stored content, plus an icon that
 * flips the sign of the typed text. Subclasses supply getFormatted and onContentChanged; the
 * latter runs once, when the EditText is first created. Subclasses store a parsed value with
 * setState, which also notifies changeCallback, and resetField clears the text before the base
 * reset.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.extensions.isZeroed
import br.com.pelnolio.pms.ui.extensions.rangeDigits
import br.com.pelnolio.pms.ui.extensions.selectAllOnFocus
import br.com.pelnolio.pms.utils.DecimalHelper

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

abstract class BaseDecimalColumn(context: Context) : ColumnScaffold(context) {

    companion object {
        /**
         * Both separators are allowed alongside the minus sign, so parsing of what is typed is
         * left to the subclass.
         */
        const val DIGITS_DECIMAL = "0123456789.,-"
        val editTextId = LinearLayout.generateViewId()
    }

    // Read by buildContent, so a value set through inputType takes effect on the next render.
    private var inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL

    fun inputType(inputType: Int) {
        this.inputType = inputType
    }

    override fun buildContent() {
        editText {
            id(editTextId)
            size(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            weight(1f)
            filters(DecimalHelper.maxDecimalLengthFilter)
            decoration(inputType)
            rangeDigits(DIGITS_DECIMAL)
            text(getFormattedContent(content))
            // Anvil runs init only when the view is created, not on every render.
            init {
                onContentChanged()
                if (editable) {
                    selectAllOnFocus()
                }
            }
            Anvil.currentView<View>().setOnFocusChangeListener { _, hasFocus -> focused(hasFocus) }
        }

        rightIcon(R.drawable.ic_exposure_black_24dp) {
            changeSign()
        }
    }

    // Content that does not parse as a Double, such as null or "abc", reaches getFormatted as
    // null.
    private fun getFormattedContent(content: String?): String = getFormatted(content?.toDoubleOrNull())


    // Works on the displayed text, not the stored content: "12.5" becomes "-12.5" and "-12.5"
    // becomes "12.5"; every minus is removed, and text that isZeroed reports as zero is left
    // untouched.
    private fun changeSign() {
        if (!editable) return
        val mEditText: EditText = findViewById(editTextId)!!
        val content = mEditText.text.toString()
        if (content.isZeroed()) return
        if (content.contains("-")) {
            mEditText.setText(content.replace("-", ""))
        } else {
            mEditText.setText("-$content")
        }
    }

    // A null value is stored as null content and passed as null to the callback.
    protected fun setState(content: Double?) {
        statelessContent(content?.toString())
        changeCallback?.invoke(content)
    }

    abstract fun getFormatted(content: Double?): String
    abstract fun onContentChanged()

    // Clears the visible text first, since the field's displayed text is separate from the stored
    // content.
    override fun resetField() {
        findViewById<EditText>(editTextId)!!.setText("")
        super.resetField()
    }

}
