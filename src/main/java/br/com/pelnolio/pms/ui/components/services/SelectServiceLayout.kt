/*
 * Shows a two-option grid for choosing between a single service item and a service package, each
 * with a label and an icon. renderFeed places the badges between the parent layout's subtitle and
 * bottom button; a selection is passed to setItem and the layout re-renders.
 */
package br.com.pelnolio.pms.ui.components.services

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.SelectGridBadgeLayout
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class SelectServiceLayout(context: Context) : SelectGridBadgeLayout<String>(context) {

  /**
   * Keys 1 and 2 identify the options; each pair holds the label and its drawable.
   */
  override fun setContent(): Map<Int, Pair<String, Int>> = mapOf(
      1 to Pair(context.getString(R.string.single_item), R.drawable.ic_control_point_24),
      2 to Pair(context.getString(R.string.package_item), R.drawable.ic_control_point_duplicate_24)
  )

  override fun renderFeed() {
    DSL.v(SelectableServiceBadges::class.java) {
      val badges = Anvil.currentView<View>() as SelectableServiceBadges
      DSL.id(SelectGridBadgeLayout.feedId)
      BaseDSL.size(MATCH_PARENT, WRAP_CONTENT)
      BaseDSL.below(SelectGridBadgeLayout.subTitleId)
      BaseDSL.above(SelectGridBadgeLayout.bottomButtonId)
      // Two per line puts both options on one row.
      badges.elementsPerLine(2)
      badges.content(setContent())
      badges.onGridSelected {
        // The item is set before render so the redraw runs after the selection is stored.
        setItem(it)
        render()
      }
    }
  }
}
