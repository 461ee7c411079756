/*
 * Shows a list of items in a child GeneralSelectionComponent, lets the user filter it through the
 * search field, and reports the chosen item when the bottom button is pressed. The owner supplies
 * the full list with items(), which re-renders only when the list differs. renderContent hands
 * that list to the child and records what the child last received in itemsInChild. Selecting an
 * item stores it and enables the bottom button only when the app-wide store reports a network.
 * Typing clears the selection, disables the button and gives the child a filtered list.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.view.View

import br.com.pelnolio.pms.DpmsApplication

import com.pelnolio.pms.sync.models.AppState

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class GeneralScreenComponent<T>(context: Context) : BaseScreenLayout(context) {

    private var items: List<T> = listOf()
    private var itemsInChild: List<T>? = null
    var itemSelected: T? = null
    var onConfirmItemSelected: ((T) -> Unit)? = null
    private var onBackButtonPressed: (() -> Unit)? = null

    fun items(items: List<T>) {
        if (this.items != items) {
            this.items = items
            render()
        }
    }

    override fun onClickBackButton() {
        onBackButtonPressed?.invoke()
    }

    override fun onClickBottomButton() {
        // Does nothing when no item is selected, for example right after a search has cleared the
        // selection.
        itemSelected?.let { item -> onConfirmItemSelected?.invoke(item) }
    }

    fun onConfirmItemSelected(callback: ((T) -> Unit)) {
        onConfirmItemSelected = callback
    }

    fun onBackButtonPressed(callback: (() -> Unit)?) {
        onBackButtonPressed = callback
    }

    override fun renderContent() {
        DSL.v(GeneralSelectionComponent::class.java) {

            val component = Anvil.currentView<View>() as GeneralSelectionComponent<T>

            // init runs once per child view, so the full list is handed over at creation and again
            // only when the owner supplies a new list; searches later replace it in the child.
            BaseDSL.init {
                itemsInChild = items
                component.items(items)
            }
            // Compares with the last full list given to the child, not the child's current list,
            // so a filtered list from a search stays until the owner supplies a different list.
            if (itemsInChild != items) {
                itemsInChild = items
                component.items(items)
                component.renderIfChanged()
            }

            component.onSelectItemCallback { item ->

                val mItem = item as? T

                itemSelected = mItem

                val appState = DpmsApplication.redukt.state
                val hasInternet = appState.hasNetwork
                clickableBottomButton(hasInternet)
            }

            onTypeSearchField { text ->

                if (items.isEmpty()) return@onTypeSearchField

                // A new search clears the current selection
                itemSelected = null

                component.indexSelected(null)

                // Matches on toString() without regard to case: with text "ab", an item whose
                // toString() is "Lab A" is kept and one shown as "Roof" is dropped.
                val filteredProjects = items.filter { project ->
                    project.toString().contains(text, ignoreCase = true)
                }

                component.items(filteredProjects)

                clickableBottomButton(false)

                component.renderIfChanged()
            }
        }
    }
}
