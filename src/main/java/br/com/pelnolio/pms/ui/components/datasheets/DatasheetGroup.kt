/*
 * Renders a header row with a count of datasheet items or groups on the left and two toggle icons
 * on the right, all driven by the isGrouping flag. view() builds the label and icons, and the
 * text, icon drawables and count getters each read isGrouping. Tapping an icon goes through
 * setGroupState, which notifies the registered callback, flips the flag and re-renders. The count
 * setters update their fields inside a render block.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.view.View
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.extensions.getString
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL
import trikita.anvil.DSL.*
import java.util.Locale

class DatasheetGroup(context: Context) : RelativeLayoutComponent(context) {
    private var templateId: Int? = null
    private var isGrouping: Boolean = false
    private var groupsCount: Int = 0
    private var datasheetsCount: Int = 0
    private var onClickGroup: ((Boolean) -> Unit)? = null
    override fun view() {
        BaseDSL.padding(context.dp(R.dimen.padding_x_medium), 0)
        BaseDSL.margin(0, context.dp(R.dimen.margin_xx_medium))
        DSL.backgroundColor(context.color(R.color.background_primary))

        renderNumberOfItemsText()
        renderIcons()
    }

    private fun renderNumberOfItemsText() {
        textView {
            id(itemCountTextId)
            alignParentLeft()
            centerVertical()

            textSize(context.sp(R.dimen.subheading_text_size))
            // The number comes from datasheetItemsCount and the phrase from text, so both follow
            // the same mode. For example, grouping with groupsCount 4 shows 4 followed by the
            // plural groups phrase.
            text("$datasheetItemsCount $text")
            textColor(context.color(R.color.font_more_details))
        }
    }

    // Left icon switches to the item view, right icon to the group view
    private fun renderIcons() {
        relativeLayout {
            val width = context.dp(R.dimen.datasheet_group_icons_width)
            size(width, context.dp(R.dimen.datasheet_group_icons_height))
            alignParentRight()
            centerVertical()

            backgroundResource(R.drawable.background_datasheet_group_icon)

            imageView {
                alignParentLeft()
                centerVertical()
                margin(context.dp(R.dimen.margin_xx_default), 0, 0, 0)
                padding(context.dp(R.dimen.padding_default))

                val iconSize = context.dp(R.dimen.icon_small)
                size(iconSize, iconSize)

                backgroundResource(itemIcon)
                // init runs only when the view is first created, so each icon gets one listener.
                // The left icon leaves grouping mode.
                init { Anvil.currentView<View>().setOnClickListener { setGroupState(false) } }
            }

            imageView {
                alignParentRight()
                centerVertical()
                margin(0, 0, context.dp(R.dimen.margin_xx_default), 0)
                padding(context.dp(R.dimen.padding_default))

                val iconSize = context.dp(R.dimen.icon_small)
                size(iconSize, iconSize)

                backgroundResource(groupIcon)
                init { Anvil.currentView<View>().setOnClickListener { setGroupState(true) } }
            }
        }
    }

    val text: String
        get() {
            val format = getString(R.string.in_your_datasheet)
            val word = getString(
                if (isGrouping) {
                    // Only counts above 1 pick the plural, so 0 and 1 both use the singular
                    // resource.
                    if (datasheetItemsCount > 1) R.string.groups else R.string.group
                } else {
                    if (datasheetItemsCount > 1) R.string.items else R.string.item
                }
            )
            // The resource word is lowercased so it reads naturally inside the formatted sentence.
            val lowerCaseWord = word.toLowerCase(Locale.getDefault())
            return String.format(format, lowerCaseWord)
        }

    /**
     * The active drawable marks the current mode, so the item icon is highlighted only when not
     * grouping.
     */
    val itemIcon: Int
        get() = if (isGrouping) R.drawable.ic_view_headline else R.drawable.ic_view_headline_active


    val groupIcon: Int
        get() = if (isGrouping) R.drawable.ic_view_stream_active else R.drawable.ic_view_stream


    val datasheetItemsCount: Int
        get() = if (isGrouping) groupsCount else datasheetsCount

    fun templateId(templateId: Int) {
        this.templateId = templateId
    }

    /**
     * This only sets the flag, with no render and no callback, unlike setGroupState.
     */
    fun setGroup(grouping: Boolean) {
        this.isGrouping = grouping
    }

    internal fun setGroupState(value: Boolean) {
        // The callback runs before isGrouping changes, so during it the getters still report the
        // previous mode.
        onClickGroup?.invoke(value)
        this.isGrouping = value
        render()
    }

    fun onClickGroup(callback: (Boolean) -> Unit) {
        this.onClickGroup = callback
    }

    fun groupsCount(value: Int) {
        render { groupsCount = change(groupsCount, value) }
    }

    fun datasheetsCount(value: Int) {
        render { datasheetsCount = change(datasheetsCount, value) }
    }

    companion object {
        /**
         * A companion object val, so the id is generated once and shared by every instance.
         */
        val itemCountTextId = View.generateViewId()
    }
}
