/*
 * Review-mode details view for a single Datasheet built on BaseDetailsReview, showing its template
 * title, ID, item number and category. It follows the store: hasChanged compares the store's entry
 * for the held datasheet's id with the held copy. When they differ, onChanged looks the flexible
 * up in the new state, repopulates it through DatasheetPopulator and calls renderIfChanged.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout.VERTICAL
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.populator.DatasheetPopulator
import br.com.pelnolio.pms.ui.components.BaseDetailsReview
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import br.com.pelnolio.pms.utils.TextFormatter
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class DatasheetReviewComponent(context: Context) : BaseDetailsReview(context) {

  override fun renderGeneralContent(flexible: FlexibleEditable) {
    // Casts so the following lines see a Datasheet; any other FlexibleEditable throws a
    // ClassCastException here.
    flexible as Datasheet

    linearLayout {
      orientation(VERTICAL)
      padding(context.dp(R.dimen.margin_large))
      generalInformation(flexible)
    }
  }

  private fun generalInformation(datasheet: Datasheet) {
    textView {
      size(MATCH_PARENT, WRAP_CONTENT)
      textSize(context.sp(R.dimen.title_text_size))
      textColor(context.color(R.color.font_basic))
      Font.fontWeight(context, FontWeight.W500)
      margin(0, context.dp(R.dimen.padding_small))
      // Shows an empty title when the datasheet has no template.
      text(datasheet.eavTemplate?.title ?: "")
      maxLines(1)
    }

    textView {
      size(MATCH_PARENT, WRAP_CONTENT)
      textSize(context.sp(R.dimen.subheading_text_size))
      textColor(context.color(R.color.font_alternate))
      Font.fontWeight(context, FontWeight.W400)
      margin(0, context.dp(R.dimen.padding_small))
      // The ID and item lines are hidden for ids of 0 or below, though their text is still set.
      visibility(datasheet.id > 0)
      text("ID ${TextFormatter.getNumber(context, datasheet.id)}")
      maxLines(1)
    }

    textView {
      size(MATCH_PARENT, WRAP_CONTENT)
      textSize(context.sp(R.dimen.subheading_text_size))
      textColor(context.color(R.color.font_alternate))
      Font.fontWeight(context, FontWeight.W400)
      margin(0, context.dp(R.dimen.padding_small))
      visibility(datasheet.id > 0)
      text("${context.getString(R.string.item)} ${TextFormatter.getNumber(context, datasheet.number)}")
      maxLines(1)
    }

    textView {
      val datasheetCategory = datasheet.eavTemplate?.datasheetCategory?.description
      size(MATCH_PARENT, WRAP_CONTENT)
      textSize(context.sp(R.dimen.subheading_text_size))
      textColor(context.color(R.color.font_alternate))
      Font.fontWeight(context, FontWeight.W400)
      margin(0, context.dp(R.dimen.padding_small))
      // Hidden when there is no category description; the built text would otherwise read "null".
      visibility(datasheetCategory != null)
      text("${context.getString(R.string.category)}: $datasheetCategory")
      maxLines(1)
    }
  }

  override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
    // A held flexible that is not a Datasheet never counts as changed. Otherwise an entry that was
    // removed (null) or differs by equality triggers onChanged.
    val datasheet = flexible as? Datasheet ?: return false
    return newState.datasheets[datasheet.id] != datasheet
  }

  override fun onChanged(state: AppState) {
    updateContent(state.getFlexible(flexible), state)
  }

  private fun updateContent(flexible: FlexibleEditable?, state: AppState) {
    // When the state has no matching flexible, the current content is kept unchanged.
    if (flexible == null) return
    // The populated copy becomes the held flexible, so the next hasChanged compares against it.
    this.flexible(DatasheetPopulator.populate(state, flexible as Datasheet))
    renderIfChanged()
  }

  override fun isReview(): Boolean = true
}
