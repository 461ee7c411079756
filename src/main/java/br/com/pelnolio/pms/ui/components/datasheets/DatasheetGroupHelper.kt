/*
 * Builds the clickable item cards for a group's datasheets inside the current Anvil layout.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.datasheets.DatasheetDetailsActivity
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.payloads.DatasheetGroupPayload

internal object DatasheetGroupHelper {
  /**
   * Create the items related to the group.
   */
  fun addDatasheetGroupItems(group: DatasheetGroupPayload) {
    // A null value still yields a card, but with no datasheet set and a click that does nothing.
    group.datasheets.values.forEach { datasheet: Datasheet? ->
      datasheetItemCard {
        datasheet?.let { datasheet(it) }
        isGroupItem(true)
        clickCard {
          datasheet?.let {
            // A datasheet missing from the redukt store is put there before the details screen
            // opens with its id.
            if (DpmsApplication.redukt.state.datasheets[it.id] == null) {
              ActionCreator.getInstance().putRecord(it)
            }
            DatasheetDetailsActivity.open(this.context, it.id)
          }
        }
      }
    }
  }
}
