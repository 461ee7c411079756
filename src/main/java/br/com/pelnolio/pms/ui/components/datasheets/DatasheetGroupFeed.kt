/*
 * Lays out a vertically scrolling list with one DatasheetGroupCard per group in the map. The map
 * arrives through groups, and the feed re-renders only when the new map differs from the stored
 * one.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import com.pelnolio.pms.sync.models.payloads.DatasheetGroupPayload
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class DatasheetGroupFeed(context: Context) : LinearLayoutComponent(context) {
  private var groups: Map<String, DatasheetGroupPayload> = mapOf()

  override fun view() {
    size(MATCH, MATCH)
    orientation(LinearLayout.VERTICAL)
    scrollView {
      size(MATCH, MATCH)
      linearLayout {
        size(MATCH, MATCH)
        orientation(LinearLayout.VERTICAL)
        // Cards follow the map's iteration order, and the keys are not used.
        groups.entries.forEach { renderGroupCard(it.value) }
      }
    }
  }

  fun groups(groups: Map<String, DatasheetGroupPayload>) {
    // Map equality compares entries, so passing an equal map skips rendering entirely.
    if (this.groups == groups) return else this.groups = groups
    render()
  }

  private fun renderGroupCard(group: DatasheetGroupPayload) {
    datasheetGroupCard {
      margin(0, 0, 0, context.dp(R.dimen.margin_xx_default))
      group(group)
    }
  }
}
