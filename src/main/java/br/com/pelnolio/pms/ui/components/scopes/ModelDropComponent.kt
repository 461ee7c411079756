/*
 * Renders a padded form field that shows a value either as an editable dropdown with autocomplete
 * or as a single-line scrolling text, and maps a chosen title back to an item index. Subclasses
 * supply getItemTitle and items. Callers set the fields through the setter methods, and
 * buildContent reads them on each Anvil render. A clicked suggestion, or focus leaving the field,
 * is matched against item titles and reported through onIndexSelected, unless onFocusLeft has
 * taken over focus handling. setAdapter creates the adapter once, and updateAdapterItems later
 * refreshes it from items.
 */
package br.com.pelnolio.pms.ui.components.scopes

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.adapters.AutoCompleteAdapter
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.components.views.FieldScaffold
import br.com.pelnolio.pms.ui.components.views.autocomplete.AutoCompleteTextViewComponent
import br.com.pelnolio.pms.ui.components.views.autocomplete.BaseAutoCompleteTextViewComponent

import trikita.anvil.Anvil
import trikita.anvil.DSL.*

@Suppress("UNCHECKED_CAST")
abstract class ModelDropComponent<I>(context: Context, stateless: Boolean = true) : FieldScaffold(context, stateless) {

    // Created only by setAdapter and attached to the dropdown on every render; while it is null no
    // adapter is attached.
    var adapter: AutoCompleteAdapter<Any>? = null

    protected var items: List<I>? = null

    // Last text accepted by setState; passing the same text again does not report its index a
    // second time.
    var lastSelection: String? = null

    var isEditable = false

    var content: String = ""

    private var shouldSelectAllOnFocus = false

    var onIndexSelected: ((Int) -> Unit)? = null

    // When set, setState hands the text to this callback and skips its own title matching
    // entirely.
    var onFocusLeft: ((String) -> Unit)? = null

    abstract fun getItemTitle(item: I): String

    override fun buildContent() {
        padding(context.dp(R.dimen.padding_default), 0)
        // Editable dropdown, shown only when editing is on and there is at least one item; the
        // text view below uses the opposite condition, so exactly one of the two is visible.
        v(AutoCompleteTextViewComponent::class.java) {
            val component = Anvil.currentView<View>() as FrameLayoutComponent
            val dropView = component as AutoCompleteTextViewComponent
            tag(dropViewId)
            dropView.dropContent(content)
            decoration()

            adapter?.let { dropView.autoCompleteAdapter(it as ArrayAdapter<Any>) }

            dropView.autoCompleteSelectAllOnFocus(shouldSelectAllOnFocus)

            visibility(isEditable && !items.isNullOrEmpty())

            dropView.isEditable(isEditable && !items.isNullOrEmpty())

            // Resolves the clicked title to its position; a title matching no item gives -1 and is
            // ignored, while a null item list gives index 0, which is reported.
            dropView.onItemClick { content ->
                var index = items?.indexOfFirst { getItemTitle(it) == content } ?: 0

                if (index >= 0) {
                    onIndexSelected?.invoke(index)
                }
            }

            // Focus leaving the field goes through the same path as an external setState call.
            dropView.onFocusLeft { setState(it) }

            component.view()
        }
        textView {
            tag(textViewId)
            size(MATCH, WRAP)
            visibility(!isEditable || items.isNullOrEmpty())
            text(content)
            textColor(context.color(R.color.font_basic))
            hintTextColor(context.color(R.color.font_hint_text))
            maxLines(1)

            // Lets the one-line text scroll when the content is longer than the view.
            verticalScrollBarEnabled(true)
            movementMethod(ScrollingMovementMethod())

            decoration()
        }
    }

    fun setState(content: String) {
        if (onFocusLeft != null) {
            onFocusLeft!!.invoke(content)
        } else {
            val index = getIndexOfItemByString(content)

            // Only new text counts, and only if it matches an item or is empty; empty text updates
            // lastSelection without reporting an index. With titles A and B and lastSelection A,
            // text B reports 1, while text C changes nothing.
            if (content != lastSelection && (index >= 0 || content.isEmpty())) {
                lastSelection = content

                if (index >= 0) {
                    onIndexSelected?.invoke(index)
                }
            }
        }
    }

    // Linear search returning the first item whose title equals content; returns -1 when none
    // match and 0 when items has never been set.
    fun getIndexOfItemByString(content: String): Int {
        val items = items ?: return 0

        items.forEachIndexed { index, item ->
            if (getItemTitle(item) == content) {
                return index
            }
        }

        return -1
    }

    companion object {
        /**
         * Generated once per process and shared by every instance, so every drop view gets the
         * same tag, and so does every text view.
         */
        val dropViewId: Int = View.generateViewId()
        val textViewId: Int = View.generateViewId()
    }

    fun shouldSelectAllOnFocus(shouldSelectAllOnFocus: Boolean) {
        this.shouldSelectAllOnFocus = shouldSelectAllOnFocus
    }

    fun editable(isEditable: Boolean) {
        this.isEditable = isEditable
    }

    fun content(content: String) {
        this.content = content
    }

    fun onIndexSelected(onIndexSelected: (Int) -> Unit) {
        this.onIndexSelected = onIndexSelected
    }

    fun onFocusLeft(onFocusLeft: ((String) -> Unit)?) {
        this.onFocusLeft = onFocusLeft
    }

    abstract fun items(items: List<I>)

    fun setAdapter(
            context: Context,
            items: List<Any>,
            onClearItemsCallback: () -> Unit
    ) {
        // Later calls are ignored, so the first list and callback stay in the adapter;
        // updateAdapterItems is the way to change its contents.
        if (adapter == null) {
            adapter = AutoCompleteAdapter(
                    context, items = items.toMutableList(),
                    onClearItems = onClearItemsCallback
            )
        }
    }

    fun updateAdapterItems() {
        // Does nothing until setAdapter has created an adapter.
        adapter?.items(items as MutableList<Any>)
    }

    fun clearText() {
        // Looks up the autocomplete field by its shared id among this view's children; nothing
        // happens if it is not found.
        findViewById<AutoCompleteTextView>(BaseAutoCompleteTextViewComponent.autoCompleteId)?.setText("")
    }
}
