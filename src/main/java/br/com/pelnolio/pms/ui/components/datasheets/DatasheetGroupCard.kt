/*
 * Renders one datasheet group as a card: a header with the group's title, its item count and an
 * expand icon, and below it a vertical list of the group's datasheets. A parent hands in the
 * payload through group, which triggers a render. Until a payload exists, view draws nothing. The
 * isExpanded flag picks the header background and the arrow icon, shows or hides the list, and
 * triggers a content fetch through ActionCreator. The icon's click flips that flag for small
 * groups and opens a separate screen for larger ones.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.datasheets.DatasheetGroupItemsActivity
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import com.pelnolio.pms.sync.models.payloads.DatasheetGroupPayload
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class DatasheetGroupCard(context: Context) : RelativeLayoutComponent(context) {
  companion object {
    /**
     * These ids are generated once in the companion, so every card shares them; the below rules
     * resolve against siblings inside each card's own layout.
     */
    val titleId = RelativeLayout.generateViewId()
    val groupCardId = RelativeLayout.generateViewId()
    val expandIconId = RelativeLayout.generateViewId()

    /**
     * Max quantity of items to render within the card.
     *
     */
    const val MAX_CARD_ITEMS = 5
  }

  var isExpanded = false
  private var group: DatasheetGroupPayload? = null

  override fun view() {
    // With no payload yet, the card renders nothing.
    group?.let {
      padding(context.dp(R.dimen.padding_medium),
          context.dp(R.dimen.padding_small))
      renderGroupCard(it)
      renderItemsCard(it)

      // This runs on every render while the card is expanded, so each re-render asks for the
      // group's content again.
      if (isExpanded) {
        ActionCreator.getInstance().fetchDatasheetGroupContent(it)
      }
    } ?: return
  }

  private fun renderGroupCard(group: DatasheetGroupPayload) {
    relativeLayout {
      id(groupCardId)
      padding(context.dp(R.dimen.padding_xx_medium), context.dp(R.dimen.padding_xx_default))
      backgroundResource(if (isExpanded) R.drawable.rounded_datasheet_group_card_expanded
      else R.drawable.rounded_datasheet_group_card)
      renderTitle(group.header)
      renderNumberOfItems(group.count)
      renderExpandIcon(group)
    }
  }

  private fun renderItemsCard(group: DatasheetGroupPayload) {
    linearLayout {
      below(groupCardId)
      orientation(LinearLayout.VERTICAL)
      size(MATCH, WRAP)
      // When collapsed, the item cards are still built but hidden.
      visibility(isExpanded)
      backgroundResource(R.drawable.rounded_datasheet_group_card_items)
      padding(context.dp(R.dimen.padding_xx_medium), 0)
      // This emits the item cards into the enclosing linearLayout, so the call must stay inside
      // this block.
      DatasheetGroupHelper.addDatasheetGroupItems(group)
    }
  }

  private fun renderTitle(header: String) {
    textView {
      id(titleId)
      alignParentLeft()
      textSize(context.sp(R.dimen.subtitle_text_size))
      text(header)
      textColor(context.color(R.color.font_basic))
      Font.fontWeight(context, FontWeight.W500)
    }
  }

  private fun renderNumberOfItems(numberOfItems: Int) {
    textView {
      alignParentLeft()
      below(titleId)
      textSize(context.sp(R.dimen.subheading_text_size))
      text(numberOfItems.toString() + " " + getItemsText(numberOfItems))
      textColor(context.color(R.color.font_more_details))
    }
  }

  private fun renderExpandIcon(group: DatasheetGroupPayload) {
    imageView {
      id(expandIconId)
      alignParentRight()
      centerVertical()
      margin(0, 0, context.dp(R.dimen.margin_xx_default), 0)
      padding(context.dp(R.dimen.padding_default))
      size(context.dp(R.dimen.icon_default), context.dp(R.dimen.icon_default))
      backgroundResource(getExpandIcon())
      // Anvil runs init once, when the view is created, so the listener is attached once rather
      // than on every render.
      BaseDSL.init {
        // Small groups expand in place, larger ones open their own screen
        Anvil.currentView<View>().setOnClickListener {
          // A group with 5 items toggles the inline list; a group with 6 opens
          // DatasheetGroupItemsActivity with its header.
          if (group.count <= MAX_CARD_ITEMS) {
            isExpanded = !isExpanded
            render()
          } else {
            DatasheetGroupItemsActivity.open(context, group.header)
          }
        }
      }
    }
  }

  /**
   * Define the icon that should be displayed
   *
   * @return an icon resource
   */
  private fun getExpandIcon(): Int =
      if (isExpanded) R.drawable.ic_keyboard_arrow_up_black_24dp
      else R.drawable.ic_expand_more_24

  fun getItemsText(numberOfItems: Int): String {
    // Only counts above 1 take the plural string, so both 0 and 1 use R.string.item.
    return getString(if (numberOfItems > 1) R.string.items else R.string.item)
  }

  // The new payload goes through change inside render, so the card redraws with it.
  fun group(group: DatasheetGroupPayload) = render { this.group = change(this.group, group) }
}
