/*
 * Shows one template's datasheets either as a flat feed or as fetched groups, with a header that
 * switches between the two modes, a loading view and a floating button. hasChanged limits redraws
 * to changes in datasheets, group results, this template's count or the fetching flag. onChanged
 * then rebuilds the filtered and sorted list and the group map, and calls render(), which runs
 * view() again. The grouped or flat mode lives only in isGrouped on this instance, and templateId
 * should be set before the header is used, because both the count lookup and the group fetch rely
 * on it.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.extensions.sortDatasheetFeed
import br.com.pelnolio.pms.ui.components.LoadingLayout
import br.com.pelnolio.pms.ui.components.anvil.ReactiveRelativeComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.payloads.DatasheetGroupPayload
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class DatasheetItemsLayout(context: Context) : ReactiveRelativeComponent(context) {

  override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
    return newState.datasheets != oldState.datasheets ||
      newState.datasheetGroupsResult != oldState.datasheetGroupsResult ||
      newState.datasheetCountByTemplate[templateId] != oldState.datasheetCountByTemplate[templateId] ||
      newState.isFetching != oldState.isFetching
  }

  override fun onChanged(state: AppState) {
    // Datasheets marked pendingDestroy or draft are dropped before sorting; with three datasheets
    // of which one is a draft, the feed gets two items.
    datasheetItems = state.datasheets.values
      .filter { !it.pendingDestroy && it.draft.not() }
      .sortDatasheetFeed()
      .toList()

    datasheetGroups = state.datasheetGroupsResult

    render()
  }

  private var isGrouped: Boolean = false
  private var datasheetItems: List<Datasheet> = emptyList()
  private var datasheetGroups: Map<String, DatasheetGroupPayload> = emptyMap()
  // Stays 0 until templateId() is called; the count lookup uses it as a key and shows 0 when no
  // entry exists.
  private var templateId: Int = 0
  var onClickFloatingButton: (() -> Unit)? = null


  override fun view() {
    val state = DpmsApplication.redukt.state

    backgroundColor(context.color(R.color.background_primary))

    v(DatasheetGroup::class.java) {
      val group = Anvil.currentView<DatasheetGroup>()
      alignParentTop()
      // The shared generated id lets both feeds below position themselves under the header through
      // below().
      id(datasheetGroupView)
      group.templateId(templateId)
      group.groupsCount(datasheetGroups.size)
      group.datasheetsCount(state.datasheetCountByTemplate[templateId] ?: 0)
      // render() runs before the fetch so the visible feed switches at once. Groups are fetched
      // only when grouping is turned on, so turning it off keeps the last datasheetGroups.
      group.onClickGroup { newIsGrouped ->
        isGrouped = newIsGrouped
        render()
        if (isGrouped) {
          ActionCreator.getInstance().fetchDatasheetGroups(templateId)
        }
      }
    }

    v(LoadingLayout::class.java) {
      val loadingLayout = Anvil.currentView<LoadingLayout>()
      visibility(state.isFetching)
      loadingLayout.view()
    }

    // Both feeds are always built, and visibility decides which one shows.
    v(DatasheetItemsFeedComponent::class.java) {
      val component = Anvil.currentView<DatasheetItemsFeedComponent>()
      below(datasheetGroupView)
      visibility(!isGrouped)
      size(MATCH_PARENT, MATCH_PARENT)
      component.items(datasheetItems)
    }

    v(DatasheetGroupFeed::class.java) {
      val feed = Anvil.currentView<DatasheetGroupFeed>()
      below(datasheetGroupView)
      visibility(isGrouped)
      feed.groups(datasheetGroups)

    }

    renderFloatingButton()
  }

  private fun renderFloatingButton() {
    imageView {
      margin(0, 0, context.dp(R.dimen.margin_medium), context.dp(R.dimen.margin_xxx_large))
      size(context.dp(R.dimen.floating_button_size), context.dp(R.dimen.floating_button_size))
      backgroundResource(R.drawable.ic_add_circle_feed)
      alignParentBottom()
      centerVertical()
      alignParentRight()
      init {
        // init runs only when the view is created, so the listener is attached once; it reads
        // onClickFloatingButton at click time, so a callback assigned later still fires.
        Anvil.currentView<View>().setOnClickListener { onClickFloatingButton?.invoke() }
      }
    }
  }

  fun onClickFloatingButton(callback: () -> Unit) {
    this.onClickFloatingButton = callback
  }

  fun templateId(templateId: Int) {
    this.templateId = templateId
  }

  companion object {
    /**
     * Generated once for the companion and shared by every instance of this layout.
     */
    val datasheetGroupView: Int = View.generateViewId()
  }
}
