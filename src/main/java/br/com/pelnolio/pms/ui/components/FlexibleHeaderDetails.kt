/*
 * Renders a vertical detail screen with Anvil from fields that a subclass fills in through
 * buildContent. Each time view runs, it calls buildContent first, then stacks the header, the
 * summary grid and the optional extra section. The header places the first heading in a
 * RelativeLayout shared with the subclass's rightTitleContent. The second heading follows below
 * it, and the third heading sits beside an icon, linked by a shared view id. The summary grid
 * shows summaryContent three entries per line and is hidden when the map is empty.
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
import br.com.pelnolio.pms.ui.components.anvil.ReactiveLinearComponent
import br.com.pelnolio.pms.ui.components.grid.GridView
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL
import trikita.anvil.DSL.backgroundColor
import trikita.anvil.DSL.ellipsize
import trikita.anvil.DSL.maxLines

abstract class FlexibleHeaderDetails(context: Context):ReactiveLinearComponent(context) {
  protected var headingOne: String? = null
  protected var headingTwo: String? = null
  protected var headingThree: String? = null
  /**
   * Drawable shown as the background of the small icon next to headingThree; subclasses may
   * replace this default.
   */
  protected var headingThreeIcon: Int = R.drawable.ic_pending_24dp
  protected var summaryContent: Map<Int, ColumnFormatted> = mapOf()

  companion object {
    // Shared id so the third heading can be placed to the right of its icon
    val headingIconId: Int = LinearLayout.generateViewId()
  }

  override fun view() {
    size(MATCH_PARENT, MATCH_PARENT)
    DSL.orientation(LinearLayout.VERTICAL)
    backgroundColor(context.color(R.color.background_secondary))
    // buildContent must run before any view is declared, so header and renderSummaryContent read
    // the values the subclass set in this same pass.
    buildContent()
    header()
    renderSummaryContent()
    extraSection()
  }

  private fun header() {
    DSL.linearLayout {
      DSL.orientation(LinearLayout.VERTICAL)
      padding(context.dp(R.dimen.padding_xx_default), context.dp(R.dimen.padding_xx_default))
      margin(0, 0, 0, context.dp(R.dimen.margin_xx_default))
      backgroundColor(context.color(R.color.background_primary))

      DSL.relativeLayout {
        // A null heading is skipped entirely, so no empty text row takes up space.
        headingOne?.also { renderHeadingOne(it) }
        // Called inside the same RelativeLayout as headingOne, so the subclass's views can use
        // relative rules to sit on the right of the title.
        rightTitleContent()
      }
      headingTwo?.also { renderHeading(it) }
      DSL.relativeLayout {
        padding(context.dp(R.dimen.padding_default))
        // The icon and the third heading are created only together; toRightOf works because both
        // live in this one RelativeLayout.
        headingThree?.also {
          renderHeadingIcon()
          renderHeading(it) {
          DSL.toRightOf(headingIconId)
          DSL.centerVertical()}
        }
      }
    }
  }

  private fun renderSummaryContent() {
    DSL.linearLayout {
      size(MATCH_PARENT, WRAP_CONTENT)
      backgroundColor(context.color(R.color.background_primary))
      padding(context.dp(R.dimen.padding_large), context.dp(R.dimen.padding_x_medium))
      // Hiding the wrapper rather than the grid also removes its padding and background when there
      // is nothing to summarise.
      DSL.visibility(!summaryContent.isEmpty())
      DSL.v(GridView::class.java) {
        Anvil.currentView<GridView>().apply {
          titleSize(context.sp(R.dimen.body_text_size))
          content(summaryContent)
          elementsPerLine(3)
          renderIfChanged()
        }
      }
    }
  }

  private fun renderHeadingOne(heading: String) {
    renderHeading(heading) {
      DSL.alignParentLeft()
      DSL.textSize(context.sp(R.dimen.subtitle_text_size))
      DSL.textColor(context.color(R.color.font_basic))
      Font.fontWeight(context, FontWeight.W500)
    }
  }

  /**
   * The properties lambda runs last inside the textView block, so its settings override the
   * defaults above, as renderHeadingOne does for size and color.
   */
  private fun renderHeading(
    text: String,
    properties: (()->Unit)? = null
  ) {
    DSL.textView {
      size(MATCH_PARENT, WRAP_CONTENT)
      padding(context.dp(R.dimen.padding_default), context.dp(R.dimen.padding_tiny))
      DSL.text(text)
      DSL.textSize(context.sp(R.dimen.subheading_text_size))
      maxLines(1)
      ellipsize(TextUtils.TruncateAt.END)
      DSL.textColor(context.color(R.color.font_alternate))
      properties?.also { it() }
    }
  }

  private fun renderHeadingIcon() {
    DSL.imageView {
      DSL.id(headingIconId)
      size(context.dp(R.dimen.icon_small), context.dp(R.dimen.icon_small))
      DSL.backgroundResource(headingThreeIcon)
      DSL.alignParentStart()
      DSL.centerVertical()
    }
  }

  /**
   * Empty by default; whatever a subclass declares here is rendered below the summary grid.
   */
  protected open fun extraSection() {

  }
  abstract fun buildContent()
  abstract fun rightTitleContent()
}
