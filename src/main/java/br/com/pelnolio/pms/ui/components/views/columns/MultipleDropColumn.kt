/*
 * Lets a column hold several values chosen from a fixed list, using an autocomplete field above a
 * MultiSelectComponent of chosen items. items() must run before anything is drawn: it builds the
 * adapter, and buildContent draws nothing while the adapter is null. Picking a suggestion calls
 * selectItem, and removing an item from the list fires onItemRemove. Both paths join itemsSelected
 * into one string with StringHelper, store it through statelessContent and pass it to
 * changeCallback.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import br.com.pelnolio.pms.ui.components.MultiSelectComponent
import br.com.pelnolio.pms.ui.components.adapters.MultiAutoCompleteAdapter
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.components.views.autocomplete.AutoCompleteTextViewComponent
import br.com.pelnolio.pms.ui.components.views.autocomplete.BaseAutoCompleteTextViewComponent
import com.pelnolio.pms.commons.utils.StringHelper
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

open class MultipleDropColumn(context: Context) : ColumnScaffold(context) {

    private var adapter: MultiAutoCompleteAdapter<String>? = null
    private var multiSelectComponent: MultiSelectComponent? = null
    private var initialItems: List<String> = emptyList()

    var itemsSelected = mutableListOf<String>()
    var itemsNotSelected = mutableListOf<String>()

    /**
     * Only the first call has any effect. Once the adapter exists, later item lists are ignored.
     */
    fun items(items: List<String>) {
        if (adapter != null) {
            return
        }

        initialItems = change(initialItems, items)
        itemsNotSelected = change(itemsNotSelected, items.toMutableList())

        // Seeds the selection from the stored content string, so an existing value shows up as
        // selected items.
        content?.let { itemsSelected.addAll(StringHelper.toStringList(it)) }

        // Hands the adapter the same list objects held in itemsSelected and itemsNotSelected.
        adapter = MultiAutoCompleteAdapter(context, itemsSelected = itemsSelected, itemsNotSelected = itemsNotSelected)

        hasChanged = true
    }

    override fun buildContent() {
        val adapter = adapter

        if (adapter == null) {
            // nothing to show until the items are set
            return
        }

        DSL.orientation(LinearLayout.VERTICAL)

        DSL.v(AutoCompleteTextViewComponent::class.java) {
            val view: FrameLayoutComponent = Anvil.currentView()

            (view as AutoCompleteTextViewComponent).apply {

                // Inside init, so the adapter is attached only when the view is first created, not
                // on every render.
                BaseDSL.init {
                    autoCompleteAdapter(adapter as android.widget.ArrayAdapter<Any>)
                }

                onItemClick {
                    selectItem(it)
                }

                isEditable(editable)

                renderIfChanged()
            }

            view.view()
        }


        DSL.v(MultiSelectComponent::class.java) {
            val view: MultiSelectComponent = Anvil.currentView()

            view.apply {
                // Kept so that renderElements can re-render the list of selected items after a
                // selection or a reset.
                multiSelectComponent = Anvil.currentView()

                content(itemsSelected)

                onItemRemove {
                    this@MultipleDropColumn.statelessContent(StringHelper.listToString(itemsSelected))
                    this@MultipleDropColumn.changeCallback?.invoke(StringHelper.listToString(itemsSelected))
                }

                editable(this@MultipleDropColumn.editable)
            }
        }
    }

    internal fun selectItem(content: String) {
        // Clears the typed text first, so the field is emptied even when the pick is rejected.
        findViewById<AutoCompleteTextView>(BaseAutoCompleteTextViewComponent.autoCompleteId)
            ?.setText("")

        // Skips duplicates and anything that is not in the offered items. With items ["A","B"],
        // picking "A" twice adds it once, and "C" is never added.
        if (content !in itemsSelected && checkIfContentIsValid(content)) {

            itemsSelected.add(content)
            renderElements()

            statelessContent(StringHelper.listToString(itemsSelected))
            changeCallback?.invoke(StringHelper.listToString(itemsSelected))
        }
    }

    private fun renderElements() {
        multiSelectComponent?.render()
    }

    private fun checkIfContentIsValid(content: String): Boolean =
        content in itemsNotSelected


    /**
     * Clears the typed text and the selection and redraws the list before the base reset runs.
     */
    override fun resetField() {
        findViewById<AutoCompleteTextView>(BaseAutoCompleteTextViewComponent.autoCompleteId)
            ?.setText("")

        itemsSelected.clear()
        renderElements()

        super.resetField()
    }
}
