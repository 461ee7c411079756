/*
 * Combines an AutoCompleteTextView, a NewBadge and a drop-down arrow in one horizontal row. The
 * items are held here and also copied into autoCompleteAdapter, whose data-set observer calls
 * render whenever the adapter reports a change. Picking a suggestion stores it as item and passes
 * it to onSelect. Losing focus passes onSelect either the item whose title equals the typed text
 * or the typed text itself. For dynamic drops, the badge appears while the typed text matches no
 * item title.
 */
package br.com.pelnolio.pms.ui.components.views.drop

import android.content.Context
import android.database.DataSetObserver
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.NewBadge
import br.com.pelnolio.pms.ui.components.adapters.AutoCompleteAdapter
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.extensions.showKeyboard
import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class AutoComplete<T : Any>(context: Context) : FrameLayoutComponent(context) {

  private var isDynamicDrop: Boolean = false
  private var items: List<T> = emptyList()
  private var item: T? = null
  private var onSelect: ((Any?) -> Unit)? = null
  // Holds the trimmed text the user typed, or the title of the picked item. Both match and
  // selectItemOnLoseFocus compare item titles against it.
  private var textTyped: String = ""
  // Kept so the previous watcher can be removed on the next render; without this, each render
  // would add another listener.
  private var textWatcher: TextWatcher? = null

  // Titles come from toString, so display and matching both rely on the item type's toString.
  private fun itemTitle(item: T) = item.toString()

  val autoCompleteAdapter = AutoCompleteAdapter<T>(context, items = items.toMutableList()).also {
    it.registerDataSetObserver(object : DataSetObserver() {
      override fun onChanged() {
        super.onChanged()
        render()
      }
    })
  }

  override fun view() {
    size(MATCH_PARENT, WRAP_CONTENT)
    orientation(LinearLayout.HORIZONTAL)
    v(AutoCompleteTextView::class.java, Anvil.Renderable {
      val autoComplete = Anvil.currentView<AutoCompleteTextView>()
      size(MATCH_PARENT, WRAP_CONTENT)
      backgroundColor(android.graphics.Color.TRANSPARENT)
      textSize(autoComplete.context.sp(R.dimen.subtitle_text_size))
      adapter(autoCompleteAdapter)
      maxLines(1)

      item?.let { text(itemTitle(it)) }
      Anvil.currentView<View>().setOnClickListener {
        autoComplete.showDropDown()
        autoComplete.showKeyboard()
      }
      Anvil.currentView<android.widget.AutoCompleteTextView>().setOnItemClickListener { parent, _, position, _ ->
        val selectItem = parent?.getItemAtPosition(position) as? T
        item = selectItem
        selectItem?.let { onSelect?.invoke(it) }
        textTyped = change(textTyped, selectItem.toString()) // set its title
        renderIfChanged()
      }
      Anvil.currentView<View>().setOnFocusChangeListener { _, hasFocus ->
        autoCompleteAdapter.renderByFilter()
        if(!hasFocus) {
          selectItemOnLoseFocus()
        }
      }
      textWatcher?.let { autoComplete.removeTextChangedListener(it) }
      Anvil.currentView<android.widget.AutoCompleteTextView>().addTextChangedListener(object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
          // Ignores text inserted by picking a suggestion, so textTyped changes here only from
          // typing; the item-click handler sets it from the selection instead.
          if(!autoComplete.isPerformingCompletion) {
            val newValue = s.toString()
            textTyped = newValue.trim()
          }
        }

        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      }.also { textWatcher = it })
    })
    v(NewBadge::class.java, Anvil.Renderable {
      val badge = Anvil.currentView<NewBadge>()
      layoutGravity(Gravity.CENTER_VERTICAL or Gravity.RIGHT)
      margin(badge.context.dp(R.dimen.margin_huge), 0)
      // Example: with isDynamicDrop true, items titled "A" and "B" and typed text "C", match is
      // false and the badge shows; typing "A" hides it.
      visibility(isDynamicDrop && textTyped.isNotEmpty() && !match())
    })
    imageView {
      size(WRAP_CONTENT, MATCH_PARENT)
      layoutGravity(Gravity.RIGHT)
      centerVertical()
      imageResource(R.drawable.ic_keyboard_arrow_down_24)
      padding(context.dp(R.dimen.padding_xxx_default), 0)
    }
  }

  private fun match(): Boolean = items.any { itemTitle(it) == textTyped }

  // Falls back to the typed text when no item has a matching title.
  private fun selectItemOnLoseFocus() {
    val selectItem: Any? = items.firstOrNull { itemTitle(it) == textTyped } ?: textTyped
    onSelect?.invoke(selectItem)
  }

  @Suppress("UNUSED") // Public API.
  fun items(items: List<T>) {
    // Returns early when the adapter already holds an equal list, which skips notifyDataSetChanged
    // and the render its observer would trigger.
    if(autoCompleteAdapter.items == items) return
    this.items = change(this.items, items)
    autoCompleteAdapter.items(items.toMutableList())
    autoCompleteAdapter.notifyDataSetChanged()
  }

  @Suppress("UNUSED") // Public API.
  fun isDynamicDrop(dynamicDrop: Boolean) {
    this.isDynamicDrop = change(isDynamicDrop, dynamicDrop)
  }

  @Suppress("UNUSED") // Public API.
  fun item(item: T?) {
    // Setting textTyped to the item's title makes match treat it as matching, which keeps the
    // badge hidden; a null item clears the text to empty.
    textTyped = item?.toString() ?: ""
    this.item = change(this.item, item)
  }

  // The callback takes Any? because it receives a T from a list pick, and on focus loss either a
  // matching T or the typed String.
  @Suppress("UNUSED") // Public API.
  fun onSelect(callback: (Any?) -> Unit) {
    this.onSelect = callback
  }
}
