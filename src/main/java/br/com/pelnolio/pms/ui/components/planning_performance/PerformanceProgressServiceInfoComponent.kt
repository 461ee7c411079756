/*
 * Renders a white card with two progress bars for a progress service, one for quantity and one for
 * hours, plus a chart of actual and forecasted accumulated quantity. content() stores the service
 * and its unit, then asks for a re-render only if either changed, and view() draws nothing until a
 * service has been set. When the app state's progress services or their histories change,
 * onChanged looks up the same service by id, repopulates it and feeds it back through content().
 * The chart builds its two lines from forecastByDate in list order, so the forecasted line joins
 * the last actual point.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout.VERTICAL

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.ProgressBar
import br.com.pelnolio.pms.models.populator.ProgressServicePopulator
import br.com.pelnolio.pms.ui.components.anvil.ReactiveLinearComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.DecimalHelper
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import br.com.pelnolio.pms.utils.DateFormatter as ProjectDateFormatter

import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ForecastedData
import com.pelnolio.pms.sync.models.ProgressService
import com.oxeanbits.forecastchart.model.ChartEntry
import com.oxeanbits.forecastchart.ui.component.ForecastChartComponent
import com.oxeanbits.forecastchart.util.DateFormatter

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.padding
import trikita.anvil.DSL.*

class PerformanceProgressServiceInfoComponent(context: Context): ReactiveLinearComponent(context) {

    // Set only through content(); while null, view() renders nothing.
    private var progressService: ProgressService? = null

    // Unit label for the quantity bar and the chart; a null value is shown as an empty string in
    // both.
    var unit: String? = null

    override fun view() {
        // This early return keeps the component empty until content() has been called at least
        // once.
        val progressService = progressService ?: return

        size(MATCH_PARENT, WRAP_CONTENT)
        orientation(VERTICAL)
        backgroundColor(Color.WHITE)

        imageView {
            size(MATCH_PARENT, context.dp(R.dimen.margin_one))
            margin(0, context.dp(R.dimen.margin_small))
            backgroundResource(R.drawable.performance_divider)
        }

        linearLayout {
            padding(context.dp(R.dimen.padding_large), context.dp(R.dimen.padding_xx_medium))
            orientation(VERTICAL)
            renderTitle(context.getString(R.string.service_progress))
            renderContent(progressService)
        }
    }

    private fun renderTitle(title: String) {
        textView {
            size(MATCH_PARENT, WRAP_CONTENT)
            padding(0, 0, 0, context.dp(R.dimen.margin_x_medium))
            text(title)
            textColor(context.color(R.color.black))
            textSize(context.sp(R.dimen.subtitle_text_size))
            maxLines(1)
            Font.fontWeight(context, FontWeight.W500)
        }
    }

    private fun renderContent(progressService: ProgressService) {
        val state = DpmsApplication.redukt.state
        val actualQuantity = progressService.actualQuantity(state)
        // quantity and teamTargetHours must be present, because `!!` throws a NullPointerException
        // during rendering if either is null.
        val totalQuantity = progressService.quantity!!

        val actualHours = progressService.actualHours(state)
        val targetHours = progressService.teamTargetHours!!

        linearLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            orientation(VERTICAL)
            margin(0, 0, 0, context.dp(R.dimen.margin_default))

            v(ProgressBarDetailedComponent::class.java) {
                with(Anvil.currentView<View>() as ProgressBarDetailedComponent) {
                    title(getString(R.string.progressbar_detailed_title))
                    margin(0, 0, 0, context.dp(R.dimen.padding_xx_default))
                    val progressBar = ProgressBar(
                        actualQuantity,
                        totalQuantity,
                        this@PerformanceProgressServiceInfoComponent.unit ?: ""
                    )
                    progressBar(progressBar)
                }
            }

            v(ProgressBarDetailedComponent::class.java) {
                with(Anvil.currentView<View>() as ProgressBarDetailedComponent) {
                    title(getString(R.string.progressbar_detailed_hours_title))
                    margin(0, 0, 0, context.dp(R.dimen.padding_xx_default))
                    isHourProgressBar(true)
                    val progressBar = ProgressBar(actualHours, targetHours)
                    progressBar(progressBar)
                }
            }

            renderChart()
        }
    }

    private fun renderChart() {
        val actualDataList = mutableListOf<ChartEntry>()
        val forecastDataList = mutableListOf<ChartEntry>()
        // getEndDateData and getForecastByDate read the progressService field, not the parameter
        // passed to renderContent, so they rely on content() having stored the same service.
        val endDateData = getEndDateData()

        getForecastByDate(actualDataList, forecastDataList)

        BaseDSL.v(ForecastChartComponent::class.java) {
            with(Anvil.currentView<View>() as ForecastChartComponent) {
                margin(0, 0, 0, context.dp(R.dimen.margin_default))
                size(MATCH_PARENT, context.dp(R.dimen.forecast_chart_view_height))
                backgroundColor(context.color(R.color.pelnolio_light_grey))

                //forecasted line
                forecastedLine(
                    forecastDataList,
                    getString(R.string.forecasted),
                    Color.GRAY
                )

                // The end-date bar is drawn only when getEndDateData found both an end date and a
                // total quantity.
                endDateData?.let {
                    endDateBar(it.x, it.y, getString(R.string.end_date))
                }

                unit(this@PerformanceProgressServiceInfoComponent.unit ?: "")
                dateFormat(ProjectDateFormatter.getProjectDateFormat())
                decimalFormat(DecimalHelper.projectDecimalFormat)
                zoomEnabled(true)

                //actual line
                actualLine(
                    actualDataList,
                    getString(R.string.actual_quantity),
                    context.color(R.color.foreground_progress_bar_completing)
                )
            }
        }
    }

    fun content(progressService: ProgressService) {
        // The unit is derived from the global store state at call time, not from the service
        // alone, so it can differ between calls for the same service.
        this.unit = change(this.unit, progressService.unit(DpmsApplication.redukt.state))
        this.progressService = change(this.progressService, progressService)
        renderIfChanged()
    }

    // Only changes to progressServices or progressServiceHistories trigger onChanged, and they are
    // compared with equals, not by reference.
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return newState.progressServices != oldState.progressServices ||
                newState.progressServiceHistories != oldState.progressServiceHistories
    }

    override fun onChanged(state: AppState) {
        val selectedProgressService = progressService ?: return
        // If the service is no longer in state, the card keeps showing the last version it
        // received.
        val newProgressService = state.progressServices[selectedProgressService.id] ?: return
        // The raw service from state is populated with the current state before it is handed to
        // content(), the same path used for the first display.
        val populatedProgressService = ProgressServicePopulator.populate(state, newProgressService)
        content(populatedProgressService)
    }

    private fun getEndDateData(): ChartEntry? {
        val endDate = DateHelper.formatDate(
            progressService?.endDate,
            DateHelper.AMERICAN_DATE
        )
        val quantity = progressService?.quantity?.toFloat()

        // The entry's x is the end date as a timestamp and its y is the total quantity. The date
        // is formatted as an American date string and then parsed back into a timestamp. An empty
        // formatted date or a null quantity gives no entry.
        return if (endDate != "" && quantity != null) ChartEntry(
            DateFormatter.stringToTimestamp(endDate),
            quantity
        ) else null
    }

    private fun getForecastByDate(
        actualDataList: MutableList<ChartEntry>,
        forecastDataList: MutableList<ChartEntry>
    ) {
        // A null forecastByDate leaves both lists empty, so the chart gets empty lines.
        progressService?.forecastByDate?.forEach {
            fillChartData(it, actualDataList, forecastDataList)
        }
    }

    private fun fillChartData(
        data: ForecastedData,
        actualData: MutableList<ChartEntry>,
        forecastData: MutableList<ChartEntry>
    ) {
        val date = DateFormatter.stringToTimestamp(data.date)
        val quantity = data.accumulatedQuantity.toFloat()

        // For entries A (actual), B (actual), C (forecast), D (forecast), the actual line is [A,
        // B] and the forecasted line is [B, C, D]. If a forecast entry comes before any actual
        // one, the forecasted line gets no seed point, and actual entries that come after a
        // forecast are still appended to the actual line.
        data.forecasted.let {
            if (it) {
                // The forecasted line starts at the last actual entry
                if (actualData.isNotEmpty() && forecastData.isEmpty()) {
                    forecastData.add(
                        actualData.last()
                    )
                }
                forecastData.add(
                    ChartEntry(date, quantity)
                )
            } else {
                actualData.add(
                    ChartEntry(date, quantity)
                )
            }
        }
    }
}
