/*
 * Draws one ProgressBar model as a vertical stack: a full-width bar on top, and below it a row
 * with the actual/total text at the start, a productivity badge in the centre and the percentage
 * text at the end. renderContent overrides the base class hook and reads the inherited progress
 * value to set the bar's fill and colour. The global redukt state is read on every render and
 * handed to DecimalHelper for number formatting. getPFIconResource picks the badge icon from the
 * productivity figure.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.ProgressBar
import br.com.pelnolio.pms.ui.components.views.HorizontalProgressBar
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.DecimalHelper
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import kotlin.math.roundToInt

import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class ProgressBarComponent(context: Context) : BaseProgressBarComponent(context) {

    override fun renderContent(progressBar: ProgressBar) {

        // The state is read once per render and shared by every DecimalHelper.format call below,
        // so all numbers in this row are formatted from the same snapshot.
        val state = DpmsApplication.redukt.state
        val productivity = progressBar.productivity

        linearLayout {

            size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            orientation(LinearLayout.VERTICAL)

            // Rounding happens before any comparison, so 0.4 counts as 0 and gets the empty
            // drawable. A value of 100.5 rounds to 101 and is treated as overflow, with a fill of
            // 1.
            val actualProgress = progress.roundToInt()

            v(HorizontalProgressBar::class.java) {

                size(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, R.dimen.height_progress_bar))
                margin(0, dp(context, R.dimen.padding_default))

                // The bar only spans 0..100, so values above 100 wrap around: 130 is drawn as 30.
                // Exactly 100 stays 100, and 200 fills the bar.
                progress(
                    if (actualProgress > 100) (actualProgress - 1) % 100 + 1 else actualProgress
                )

                // The order of the branches matters: anything above 100 gets the overflow drawable
                // and an exact 0 gets the plain one. Everything else, including negative values,
                // gets the completing drawable, so 100 is still drawn as completing, not as
                // overflow.
                when {
                    actualProgress > 100 -> progressDrawable(context.getDrawable(R.drawable.progress_bar_overflow))
                    actualProgress == 0 -> progressDrawable(context.getDrawable(R.drawable.progress_bar))
                    else -> progressDrawable(context.getDrawable(R.drawable.progress_bar_completing))
                }

            }

            relativeLayout {

                size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                orientation(LinearLayout.HORIZONTAL)
                padding(dp(context, R.dimen.padding_medium) , 0)

                linearLayout {

                    size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    orientation(LinearLayout.HORIZONTAL)
                    gravity(Gravity.CENTER)

                    textView {

                        size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        textSize(dp(context, R.dimen.body_text_size))
                        textColor(color(context, R.color.font_alternate))

                        // This reads as actual, a slash, total, a space and the unit. It may wrap
                        // to two lines, and anything longer is cut with an ellipsis at the end.
                        text(
                            "${DecimalHelper.format(state, progressBar.actual)}" +
                            "/${DecimalHelper.format(state, progressBar.total)} " +
                            progressBar.unit
                        )
                        Font.fontWeight(context, FontWeight.W500)
                        maxLines(2)
                        ellipsize(TextUtils.TruncateAt.END)

                    }

                }

                linearLayout {

                    size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // Inside the RelativeLayout the first text has no alignment rule, so it sits
                    // at the start. This badge is centred and the percentage text is pinned to the
                    // end.
                    centerHorizontal()
                    orientation(LinearLayout.HORIZONTAL)
                    gravity(Gravity.CENTER)
                    padding(dp(context, R.dimen.padding_tiny))
                    backgroundResource(R.drawable.background_badge_pf)

                    imageView {

                        val sizePFIcon = dp(context, R.dimen.icon_xx_tiny)
                        size(sizePFIcon, dp(context, R.dimen.icon_xx_tiny))
                        padding(dp(context, R.dimen.margin_tiny), 0)
                        backgroundResource(
                            getPFIconResource(productivity))

                    }

                    textView {

                        size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        margin(dp(context, R.dimen.margin_tiny), 0)
                        textSize(dp(context, R.dimen.body_text_size))
                        textColor(color(context, R.color.font_alternate))
                        Font.fontWeight(context, FontWeight.W500)
                        text("${getString(R.string.productivity_factor_abbreviation)}: " +
                                DecimalHelper.format(state, productivity))

                    }

                }

                textView {

                    size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    textSize(dp(context, R.dimen.body_text_size))
                    textColor(color(context, R.color.font_alternate))
                    Font.fontWeight(context, FontWeight.W500)
                    text(progressBar.progressAsPercentageString)
                    alignParentEnd()

                }

            }

        }

    }

    // The thresholds are checked in order: above 1 gives the dissatisfied face, and any other
    // non-zero value, negatives included, gives the satisfied face. Exactly 0.0, or NaN because
    // every comparison with it is false, falls through to neutral. For example, 1.2 gives
    // dissatisfied, 1.0 gives satisfied and 0.0 gives neutral.
    fun getPFIconResource(pf: Double): Int {

        return when {
            pf > 1 -> R.drawable.ic_sentiment_dissatisfied_black_24dp
            pf <= 1 && pf != 0.0 -> R.drawable.ic_sentiment_satisfied_black_24dp
            else -> R.drawable.ic_sentiment_neutral_black_24dp
        }

    }

}
