/*
 * Renders a scrollable single-choice list of items of type T under an optional centered title,
 * placed between the searchable top bar and the bottom action bar. view() builds the title only
 * when componentTitle() is non-empty. renderItems() then emits one row per entry of items, each
 * with a text, a divider and an icon that shows only on the row whose index equals indexSelected.
 * Tapping a row stores its index, passes the item to onSelectItemCallback and re-renders.
 * Subclasses supply the title and fill items through items().
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.action_bars.SearchableActionBar
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

abstract class ItemSelectionLayout<T>(context: Context)
    : RelativeLayoutComponent(context) {

    // Ids are generated once and shared by every instance and subclass, so rules such as
    // below(titleTextViewId) resolve within each layout's own hierarchy.
    companion object {
        val selectionItemId = View.generateViewId()
        val selectionListItemsId = View.generateViewId()
        val titleTextViewId = View.generateViewId()
    }

    protected var items: List<T>? = null

    // Null means no row is selected, so every selection icon is hidden.
    var indexSelected: Int? = null

    private var visible = true

    var onSelectItemCallback: ((T) -> Unit)? = null

    private var onClickNextCallback: ((Any) -> Unit)? = null

    private var selectItemIcon = R.drawable.ic_circle_done_24

    override fun view() {
        size(MATCH, MATCH)
        below(SearchableActionBar.topBarId)
        above(BaseScreenLayout.bottomActionBar)
        visibility(visible)
        margin(0, 0, 0, context.dp(R.dimen.margin_default))
        if (componentTitle().isNotEmpty()) {
            renderTitle()
        }
        renderLayout()
    }

    private fun renderLayout() {
        scrollView {
            size(MATCH, MATCH)
            below(titleTextViewId)
            linearLayout {
                id(selectionListItemsId)
                size(MATCH, MATCH)
                orientation(LinearLayout.VERTICAL)
                renderItems()
            }
        }
    }

    private fun renderTitle() {
        textView {
            id(titleTextViewId)
            size(MATCH, context.dp(R.dimen.item_selection_layout_title_height))
            text(componentTitle())
            Font.fontWeight(context, FontWeight.W500)
            textColor(context.color(R.color.font_basic))
            textSize(context.sp(R.dimen.title_text_size))
            gravity(Gravity.CENTER)
        }
    }

    private fun renderItems() {
        items?.forEachIndexed { index, item ->
            relativeLayout {
                size(MATCH, WRAP)
                margin(context.dp(R.dimen.default_elements_horizontal_margin), 0)
                textOption(index, item)
                divider(index)
                selectedOption(index)
                // Anvil runs init once when the row view is created, so the listener is attached
                // only once and keeps that row's index.
                init {
                    Anvil.currentView<View>().setOnClickListener {
                        // The field is assigned directly rather than through indexSelected(), so
                        // that method's onSelectedCallback is not invoked on a tap.
                        this@ItemSelectionLayout.indexSelected = index
                        // If items is null at click time, the index is still stored but no
                        // callback runs and nothing re-renders; otherwise render() redraws so
                        // selectedOption shows the icon on this row.
                        items?.let { items ->
                            onSelectItemCallback?.invoke(items[index])
                            render()
                        }
                    }
                }
            }
        }
    }

    // The text view id of each item is selectionItemId with the item index appended
    private fun textOption(index: Int, item: T) {
        textView {
            id("$selectionItemId$index".toInt())
            size(MATCH, WRAP)
            text(item.toString())
            textColor(context.color(R.color.font_alternate))
            textSize(context.sp(R.dimen.subheading_text_size))
            padding(0, context.dp(R.dimen.padding_xx_default))
            margin(0, 0, context.dp(R.dimen.icon_default), 0)
            centerVertical()
            ellipsize(TextUtils.TruncateAt.END)
            maxLines(1)
        }
    }

    private fun selectedOption(index: Int) {
        imageView {
            size(context.dp(R.dimen.icon_default), context.dp(R.dimen.icon_default))
            backgroundResource(selectItemIcon)
            visibility(indexSelected == index)
            alignParentRight()
            centerVertical()
        }
    }

    private fun divider(index: Int) {
        view {
            size(MATCH, context.dp(R.dimen.border_two_dip))
            backgroundColor(context.color(R.color.divider_default))
            // Uses the same id formula as textOption, so the divider sits under that row's text;
            // for a selectionItemId of 5 and index 12 the id is 512.
            below("$selectionItemId$index".toInt())
        }
    }

    fun visible(visible: Boolean) {
        // Returning early on an unchanged value leaves hasChanged untouched.
        if (this.visible == visible) return
        this.visible = visible
        hasChanged = true
    }

    fun indexSelected(indexSelected: Int?, onSelectedCallback: (() -> Unit)? = null) {
        // Only a different value is stored; the optional callback then runs before hasChanged is
        // set, and passing null clears the selection.
        if (this.indexSelected != indexSelected) {
            this.indexSelected = indexSelected
            onSelectedCallback?.invoke()
            hasChanged = true
        }
    }

    fun onSelectItemCallback(onSelectItemCallback: (T) -> Unit) {
        this.onSelectItemCallback = onSelectItemCallback
    }

    // Takes a drawable resource id used as the background of every row's icon, replacing the
    // ic_circle_done_24 default.
    fun selectItemIcon(icon: Int) {
        selectItemIcon = icon
    }

    abstract fun componentTitle(): String

    abstract fun items(items: List<T>)

}
