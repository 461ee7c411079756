/*
 * Renders a filter field with Anvil: an auto-complete input and a plain text view share the same
 * space, and the editable flag decides which one is visible, with a drop-down arrow pinned to the
 * right. The setters store content, hint and editability and set hasChanged, and the next view()
 * pass applies them. Subclasses provide the typed items and their titles, and the adapter wraps
 * them as untyped values. setAdapter must run before the arrow is tapped, because the arrow's
 * handler expects the adapter to exist.
 */
package br.com.pelnolio.pms.ui.components.views.autocomplete

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.AutoCompleteTextView
import android.widget.RelativeLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.adapters.AutoCompleteAdapter
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.extensions.selectAllOnFocus
import br.com.pelnolio.pms.ui.extensions.showKeyboard
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import trikita.anvil.Anvil
import trikita.anvil.DSL.*

abstract class AutoCompleteField<I>(context: Context) : RelativeLayoutComponent(context) {

    companion object {
        /**
         * These ids live in the companion, so every instance shares them; toLeftOf and id resolve
         * within each field's own RelativeLayout.
         */
        val dropViewId = RelativeLayout.generateViewId()
        val arrowDropId = RelativeLayout.generateViewId()
        val textViewId = RelativeLayout.generateViewId()
    }

    private var hint: String? = null
    var content = ""
    protected var items: List<I>? = null
    private var selectAllOnFocus = true
    private var isEditable = false
    private var shouldSelectAllOnFocus: Boolean = false
    private var lastSelection: String? = null
    var adapter: AutoCompleteAdapter<Any>? = null
    var onIndexSelected: ((index: Int, item: Any?) -> Unit)? = null

    fun shouldSelectAllOnFocus(shouldSelectAllOnFocus: Boolean) {
        this.selectAllOnFocus = shouldSelectAllOnFocus
    }

    override fun view() {
        margin(context.dp(R.dimen.padding_default))
        backgroundResource(R.drawable.background_filter_field)

        // Keeps the rendered auto complete view so the arrow can open its drop down
        var autoComplete: View? = null

        v(AutoCompleteTextViewLoseFocus::class.java) {
            val focus = Anvil.currentView<AutoCompleteTextViewLoseFocus>()
            // Captured during rendering so the arrow's click listener, built later in the same
            // pass, can open this view's drop-down.
            autoComplete = Anvil.currentView()

            id(dropViewId)
            size(MATCH_PARENT, MATCH_PARENT)
            toLeftOf(arrowDropId)
            backgroundColor(android.graphics.Color.TRANSPARENT)
            textSize(focus.context.sp(R.dimen.body_text_size))
            gravity(Gravity.CENTER_VERTICAL)
            padding(focus.context.dp(R.dimen.padding_xxx_default), 0)
            this@AutoCompleteField.hint?.let {
                hint(it)
            }
            hintTextColor(focus.context.color(R.color.text_dark_grey))
            Font.fontWeight(focus.context, FontWeight.W400)
            // Visibility and enabled both follow isEditable, while the text view below uses the
            // inverse, so only one of the two shows at a time.
            visibility(isEditable)
            enabled(isEditable)
            adapter(this@AutoCompleteField.adapter)

            text(content)
            if(selectAllOnFocus) {
                selectAllOnFocus()
            }

            // The index is a position in the adapter's current list, and the item is read from
            // that same list through the parent.
            Anvil.currentView<AutoCompleteTextView>().setOnItemClickListener { parent, _, index, _ ->
                onIndexSelected?.invoke(index, parent?.getItemAtPosition(index))
            }

            Anvil.currentView<View>().setOnClickListener {
                focus.showDropDown()
                focus.showKeyboard()
            }

            // Runs on both gaining and losing focus, so the adapter re-filters either way.
            Anvil.currentView<View>().setOnFocusChangeListener { _, _ ->
                if(adapter != null) {
                    adapter!!.renderByFilter()
                }
            }
        }

        textView {
            size(MATCH_PARENT, MATCH_PARENT)
            toLeftOf(arrowDropId)
            visibility(!isEditable)
            text(content)
            maxLines(1)
        }

        imageView {
            id(arrowDropId)
            size(WRAP_CONTENT, MATCH_PARENT)
            alignParentRight()
            centerVertical()
            imageResource(R.drawable.ic_keyboard_arrow_down_24)
            padding(context.dp(R.dimen.padding_xxx_default), 0)

            Anvil.currentView<View>().setOnClickListener {
                // This is null if the auto-complete view has not been rendered yet, and then the
                // tap does nothing.
                val element = autoComplete as AutoCompleteTextViewLoseFocus?
                if(element != null) {
                    element.showDropDown()
                    // The adapter must already be set through setAdapter when the auto-complete
                    // view exists.
                    adapter!!.renderByFilter()
                }
            }
        }
    }

    fun editable(isEditable: Boolean) {
        this.isEditable = isEditable
        hasChanged = true
    }

    fun content(content: String) {
        this.content = content
        hasChanged = true
    }

    fun hintText(hint: String) {
        this.hint = hint
        hasChanged = true
    }

    // No hasChanged here, because the listener is read only when an item is clicked.
    fun onIndexSelected(onIndexSelected: (index: Int, item: Any?) -> Unit) {
        this.onIndexSelected = onIndexSelected
    }

    fun setAdapter(
        context: Context,
        items: List<Any>,
        onClearItemsCallback: (() -> Unit)
    ) {
        // Only the first call builds the adapter; later calls keep the old items and callback, so
        // use updateAdapterItems to refresh the list.
        if(adapter == null) {
            adapter = AutoCompleteAdapter(
                context, items = items.toMutableList(), onClearItems = onClearItemsCallback
            )
        }
    }

    fun updateAdapterItems() {
        // The subclass must have filled items through items() before this is called, since the
        // list is cast to a mutable untyped list.
        adapter?.items(items as MutableList<Any>)
    }

    // Implementations store the typed list in items, and updateAdapterItems pushes it to the
    // adapter.
    abstract fun items(items: List<I>)
    abstract fun getItemTitle(item: I?): String
}
