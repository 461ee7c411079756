/*
 * Renders a simpler padded review layout with Anvil from fields that a subclass sets in
 * buildContent. Each time view runs, it calls buildContent first, then stacks up to three heading
 * rows directly in the component. The summary grid comes last. Unlike the detail variant, there is
 * no icon, right-side title content or extra section, and the grid itself is hidden when
 * summaryContent is empty.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.ColumnFormatted
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.grid.GridView
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL
import trikita.anvil.DSL.ellipsize
import trikita.anvil.DSL.maxLines

abstract class FlexibleHeaderReview(context: Context):LinearLayoutComponent(context) {
  protected var headingOne: String? = null
  protected var headingTwo: String? = null
  protected var headingThree: String? = null
  protected var summaryContent: Map<Int, ColumnFormatted> = mapOf()

  override fun view() {
    size(MATCH_PARENT, MATCH_PARENT)
    DSL.orientation(LinearLayout.VERTICAL)
    padding(context.dp(R.dimen.margin_large))
    // Must precede header and renderSummaryContent so the headings and map reflect what the
    // subclass set for this render.
    buildContent()
    header()
    renderSummaryContent()
  }

  private fun header() {
    // Headings appear in fixed order one, two, three, and any null one is left out.
    headingOne?.also { renderHeadingOne(it) }
    headingTwo?.also { renderHeading(it) }
    headingThree?.also { renderHeading(it) }
  }

  private fun renderHeadingOne(heading: String) {
    renderHeading(heading) {
      DSL.alignParentLeft()
      DSL.textSize(context.sp(R.dimen.subtitle_text_size))
      DSL.textColor(context.color(R.color.font_basic))
      Font.fontWeight(context, FontWeight.W500)
    }
  }

  private fun renderHeading(
    text: String,
    properties: (()->Unit)? = null
  ) {
    DSL.textView {
      size(MATCH_PARENT, WRAP_CONTENT)
      padding(0, context.dp(R.dimen.padding_small))
      DSL.text(text)
      DSL.textSize(context.sp(R.dimen.subheading_text_size))
      maxLines(1)
      ellipsize(TextUtils.TruncateAt.END)
      DSL.textColor(context.color(R.color.font_alternate))
      // Applied after the defaults so callers can override size, color or font.
      properties?.also { it() }
    }
  }
  private fun renderSummaryContent() {
    DSL.v(GridView::class.java) {
      Anvil.currentView<GridView>().apply {
        // The top margin separates the grid from the headings above it.
        margin(0, context.dp(R.dimen.margin_xx_medium), 0, 0)
        // Visibility is set on the GridView itself here, since no wrapping layout exists.
        DSL.visibility(!summaryContent.isEmpty())
        content(summaryContent)
        renderIfChanged()
      }
    }
  }

  abstract fun buildContent()
}
