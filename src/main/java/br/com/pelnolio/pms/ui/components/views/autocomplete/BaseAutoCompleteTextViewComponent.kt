/*
 * Holds the state shared by the autocomplete fields and lays it out as a horizontal frame: the
 * subclass's renderComponent output, followed by a down-arrow icon. DSL blocks call the setters
 * here, and renderComponent reads the fields on the next render.
 */
package br.com.pelnolio.pms.ui.components.views.autocomplete

import android.content.Context
import android.view.Gravity
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

abstract class BaseAutoCompleteTextViewComponent(context: Context) : FrameLayoutComponent(context) {

    companion object {
        /**
         * Lives in the companion, so it is generated once and shared by every instance.
         */
        val autoCompleteId = FrameLayout.generateViewId()
    }

    var autoCompleteAdapter: ArrayAdapter<Any>? = null
    var dropContent: String? = null
    var autoCompleteTag: Any? = null
    var selectAllOnFocus: Boolean = true

    var onItemClick: ((String) -> Unit)? = null
    var onFocusLeft: ((String) -> Unit)? = null
    var editable: Boolean = true

    fun isEditable(): Boolean = this.editable
    fun isEditable(value: Boolean) {
        editable = value
    }


    override fun view() {
        size(MATCH, WRAP)
        orientation(LinearLayout.HORIZONTAL)
        // Runs before the icon is declared, so the text view comes first in the frame.
        renderComponent()

        imageView {
            size(WRAP, MATCH)
            layoutGravity(Gravity.RIGHT)
            centerVertical()
            // The arrow is shown only while the field is editable.
            visibility(editable)
            imageResource(R.drawable.ic_keyboard_arrow_down_24)
            padding(context.dp(R.dimen.padding_xxx_default), 0)
        }
    }

    abstract fun renderComponent()

    fun autoCompleteAdapter(adapter: ArrayAdapter<Any>) {
        autoCompleteAdapter = adapter
        // Flags the component as changed so the new adapter is bound; the onItemClick,
        // selectAllOnFocus and onFocusLeft setters set no such flag.
        hasChanged = true
    }

    fun onItemClick(onItemClick:((String) -> Unit)?) {
        this.onItemClick = onItemClick
    }

    fun autoCompleteSelectAllOnFocus(value: Boolean) {
        selectAllOnFocus = value
    }

    fun dropContent(value: String?) {
        // Routed through change() with the old and new value, unlike the plain callback setters.
        dropContent = change(dropContent, value)
    }

    fun onFocusLeft(func: ((String) -> Unit)?) {
        onFocusLeft = func
    }

}
