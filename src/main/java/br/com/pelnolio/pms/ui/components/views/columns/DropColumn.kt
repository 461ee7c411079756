/*
 * Shows a column whose value is picked from a list of items. When there are exactly two items and
 * the column is not a dynamic drop, the items appear as radio buttons; otherwise an auto complete
 * is used. Both views report picks through setState, which stores the content, sends new values as
 * column metadata and calls the change callback.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.extensions.secondOrNull
import br.com.pelnolio.pms.ui.components.RadioButtonComponent
import br.com.pelnolio.pms.ui.components.views.drop.AutoComplete
import com.pelnolio.pms.sync.models.EavColumn
import trikita.anvil.Anvil
import trikita.anvil.DSL.*

open class DropColumn(context: Context) : ColumnScaffold(context) {

  private var items: List<Any> = emptyList()

  fun dropItems(items: List<Any>) {
    this.items = change(this.items, items)
  }

  override fun backgroundResource(): Int {
    // The transparent background uses the same condition that shows the radio buttons.
    return if (items.size == 2 && eavColumn?.isDynamicDrop == false) {
      android.R.color.transparent
    } else super.backgroundResource()
  }

  protected fun setState(content: String) {
    // Non-dynamic drops only accept one of the listed items
    if (eavColumn?.isDynamicDrop != false || checkIfContentExist(content)) {
      // With no eavColumn the check also passes, so any content is accepted.
      updateMetadata(content)
      statelessContent(content)
      if (changeCallback != null) {
        changeCallback!!(content)
      }
    }
  }

  private fun updateMetadata(content: String) {
    eavColumn ?: return
    // Only non-empty values missing from items are sent, for example text typed into a dynamic
    // drop.
    if (!checkIfContentExist(content) && content.isNotEmpty()) {
      ActionCreator.getInstance()
          .updateEavColumnMetadata(eavColumn!!, content)
    }
  }

  private fun checkIfContentExist(content: String): Boolean {
    // Items are compared by their toString text, so different objects with the same text match.
    return items.any { it.toString() == content }
  }

  override fun buildContent() {
    // Exactly two fixed options are shown as radio buttons, everything else as auto complete
    v(RadioButtonComponent::class.java) {
      val view = Anvil.currentView<RadioButtonComponent>()
      visibility(items.size == 2 && eavColumn?.isDynamicDrop == false)
      val first = items.firstOrNull()?.toString() ?: ""
      view.firstOption(label = first)
      val second = items.secondOrNull()?.toString() ?: ""
      view.secondOption(label = second)
      view.labelSelected(content ?: "")
      view.onButtonClick { setState(it ?: "") }
    }

    v(AutoComplete::class.java) {
      val view = Anvil.currentView<AutoComplete<Any>>()
      visibility(items.size != 2 || eavColumn?.isDynamicDrop != false)
      view.items(items)
      view.isDynamicDrop(eavColumn?.isDynamicDrop == true)
      view.item(content)
      view.onSelect { setState(it.toString()) }
      view.renderIfChanged()
      view.view()
    }
  }
}
