/*
 * Draws a ProgressBar as three weighted cells in the parent: a label with the actual value in bold
 * before the total, a bar, and the percentage text. The bar uses the same rounding, wrap-around
 * and drawable choice as ProgressBarComponent. The label format depends on the isHourProgressBar
 * flag, which is set through the setter of the same name from the DSL block and read on each
 * renderContent. The text size comes from the inherited textSize value, converted with sp.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.ViewGroup

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.ProgressBar
import br.com.pelnolio.pms.models.extensions.toHoursAndMinutes
import br.com.pelnolio.pms.ui.components.views.HorizontalProgressBar
import br.com.pelnolio.pms.utils.DecimalHelper
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import kotlin.math.roundToInt

import trikita.anvil.BaseDSL
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class ProgressBarDetailedComponent(context: Context) : BaseProgressBarComponent(context) {

    // The default is false, so values are shown as decimals with the unit unless the setter is
    // called with true.
    private var isHourProgressBar = false

    override fun renderContent(progressBar: ProgressBar) {

        val state = DpmsApplication.redukt.state
        var actualText = DecimalHelper.format(state, progressBar.actual) + "${progressBar.unit}"

        var totalText = " / " + DecimalHelper.format(
            state, progressBar.total) + "${progressBar.unit}"

        // In hour mode the " / " separator moves to the end of actualText and no unit is added.
        // Because the bold span covers actualText, the separator is bolded too.
        if (isHourProgressBar) {

            // FORMAT HOUR SHOW
            actualText = progressBar.actual.toHoursAndMinutes("000") + " / "
            totalText = progressBar.total.toHoursAndMinutes("000")

        }

        val ssb = SpannableString("$actualText$totalText")

        // The span runs from 0 to actualText.length, so only the first part of the combined string
        // is bold and totalText keeps the normal weight.
        ssb.setSpan(

            StyleSpan(Typeface.BOLD),
            0,
            actualText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE

        )

        textView {

            // A width of 0 lets the weight decide the size. The three cells use 0.3, 0.25 and 0.1,
            // so they share the width in that ratio.
            size(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            weight(0.3F)
            BaseDSL.textSize(sp(context, textSize))
            text(ssb)

            textColor(color(context, R.color.font_basic))
            ellipsize(TextUtils.TruncateAt.END)

        }

        // IMPORTANT USING % 100 TO REPEAT LAYER PROGRESS ABOVE 100
        val actualProgress = progress.roundToInt()

        v(HorizontalProgressBar::class.java) {

            size(0, dp(context, R.dimen.height_detailed_progress_bar))
            weight(0.25F)

            val size = dp(context, R.dimen.padding_x_small)
            val sizeDefault = dp(context, R.dimen.padding_xx_default)

            padding(size, sizeDefault)

            // For example, 250 becomes (249 % 100) + 1 = 50, and 200 becomes 100, which draws a
            // full bar.
            progress(
                if (actualProgress > 100) {
                    (actualProgress - 1) % 100 + 1
                } else {
                    actualProgress
                }
            )

            when {
                actualProgress > 100 -> progressDrawable(context.getDrawable(R.drawable.progress_bar_overflow))
                actualProgress == 0 -> progressDrawable(context.getDrawable(R.drawable.progress_bar))
                else -> progressDrawable(context.getDrawable(R.drawable.progress_bar_completing))
            }

        }

        textView {

            size(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            weight(0.1F)
            BaseDSL.textSize(sp(context, textSize))

            text(progressBar.progressAsPercentageString)
            gravity(Gravity.CENTER_HORIZONTAL)
            Font.fontWeight(context, FontWeight.W500)
            textColor(color(context, R.color.font_alternate))

        }

    }

    // The setter keeps the flag in the field, so it stays in effect on later renders until it is
    // called again.
    fun isHourProgressBar(isHourProgressBar: Boolean) {
        this.isHourProgressBar = isHourProgressBar
    }
}
