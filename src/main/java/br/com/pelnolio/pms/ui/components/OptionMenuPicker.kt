/*
 * A dialog that shows a title, a subtitle, a scrollable list of menu items and a cancel link, all
 * built with the Anvil DSL in content(). Callers set title, subtitle, callback and items through
 * the setter methods, and content() reads those fields when it renders. Each list row is drawn by
 * the adapter through renderItem. Tapping a row dismisses the dialog and then passes that item to
 * the callback; cancel only dismisses. The view ids in the companion object let the relative
 * layout place the children against each other.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.dialogs.BaseDialog
import br.com.pelnolio.pms.utils.TextFormatter
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class OptionMenuPicker(context: Context) : BaseDialog(context) {

    private var title: String? = null
    private var subtitle: String? = null
    private var callback: ((MenuPickItem) -> Unit)? = null
    private var menuItems: List<MenuPickItem> = emptyList()

    override fun buildActionBar() {
    }

    override fun content() {

        // With no items, nothing is rendered at all, not even the title or the cancel link.
        if (menuItems.isEmpty())
            return

        // Gives the dialog body a fixed size from dimension resources instead of wrapping its
        // content.
        BaseDSL.size(
                context.dp(R.dimen.dialog_item_width),
                context.dp(R.dimen.dialog_item_height)
        )

        BaseDSL.padding(context.dp(R.dimen.padding_x_large))

        DSL.relativeLayout {

            DSL.id(layoutId)
            BaseDSL.size(MATCH_PARENT, MATCH_PARENT)
            DSL.orientation(LinearLayout.VERTICAL)

            DSL.textView {
                DSL.id(titleId)
                BaseDSL.size(MATCH_PARENT, WRAP_CONTENT)
                BaseDSL.margin(0, 0, 0, context.dp(R.dimen.margin_default))
                DSL.text(title)
                DSL.textColor(Color.BLACK)
                BaseDSL.textSize(context.sp(R.dimen.title_text_size))
            }

            DSL.textView {
                DSL.id(subtitleId)
                BaseDSL.below(titleId)
                BaseDSL.size(MATCH_PARENT, WRAP_CONTENT)
                BaseDSL.margin(0, 0, 0, context.dp(R.dimen.margin_large))
                DSL.text(subtitle)
                DSL.textColor(Color.GRAY)
                BaseDSL.textSize(context.sp(R.dimen.subheading_text_size))
            }

            DSL.listView {
                // Items with an empty label are dropped, so three items where one label is "" show
                // as two rows.
                val list = menuItems.filter { it.label.isNotEmpty() }
                adapter.items = list
                DSL.id(listId)
                BaseDSL.size(MATCH_PARENT, MATCH_PARENT)
                BaseDSL.below(subtitleId)
                // The list sits between the subtitle and the cancel link, and its bottom padding
                // keeps the last row clear of the link. The cancel id is declared later, but it is
                // generated in the companion object, so it is already valid here.
                BaseDSL.above(cancelId)
                BaseDSL.padding(0, 0, 0, context.dp(R.dimen.padding_xxx_large))
                DSL.adapter(adapter)
                DSL.divider(context.getDrawable(R.drawable.performance_divider))
                DSL.dividerHeight(2)
            }

            DSL.textView {
                DSL.id(cancelId)
                BaseDSL.size(WRAP_CONTENT, WRAP_CONTENT)
                BaseDSL.alignParentRight()
                BaseDSL.alignParentBottom()
                DSL.text(context.getString(R.string.cancel))
                DSL.textColor(Color.BLACK)
                BaseDSL.textSize(context.sp(R.dimen.subtitle_text_size))
                // The init block sets the click listener only when the view is created, not on
                // every render.
                BaseDSL.init {
                    Anvil.currentView<View>().setOnClickListener {
                        super.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Each row shows the formatted number, a dash and the label, for example "3 - Label". Selected
     * items are black and the rest are gray, and long text is cut to one line with a trailing
     * ellipsis.
     */
    fun renderItem(item: MenuPickItem) {
        DSL.textView {
            BaseDSL.size(MATCH_PARENT, WRAP_CONTENT)
            BaseDSL.padding(0, context.dp(R.dimen.padding_xxx_default))
            DSL.gravity(Gravity.CENTER_HORIZONTAL)
            DSL.text("${TextFormatter.getNumber(context, item.number)} - ${item.label}")
            BaseDSL.textSize(context.sp(R.dimen.subtitle_text_size))
            if (item.selected)
                DSL.textColor(Color.BLACK)
            else
                DSL.textColor(Color.GRAY)
            DSL.maxLines(1)
            DSL.ellipsize(TextUtils.TruncateAt.END)
            // The dialog is dismissed before the callback runs, so the callback receives the item
            // after the picker has closed.
            Anvil.currentView<View>().setOnClickListener {
                super.dismiss()
                callback?.invoke(item)
            }
        }
    }

    /**
     * The adapter renders each item with renderItem; content() replaces its items with the
     * filtered list on every render.
     */
    val adapter = RenderableListAdapter<MenuPickItem> { renderItem(it) }

    /**
     * The setters only store values; content() reads them the next time it runs.
     */
    fun title(title: String) {
        this.title = title
    }

    fun subtitle(subtitle: String) {
        this.subtitle = subtitle
    }

    fun callback(callback: (MenuPickItem) -> Unit) {
        this.callback = callback
    }

    fun menuItems(menuItems: List<MenuPickItem>) {
        this.menuItems = menuItems
    }

    companion object {
        /**
         * These ids are generated once, when the companion object loads, and every picker instance
         * shares them.
         */
        val layoutId = View.generateViewId()
        val titleId = View.generateViewId()
        val subtitleId = View.generateViewId()
        val listId = View.generateViewId()
        val cancelId = View.generateViewId()
    }
}
