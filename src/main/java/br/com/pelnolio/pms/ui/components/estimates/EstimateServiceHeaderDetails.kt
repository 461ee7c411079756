/*
 * Renders the header for one estimate service: headings, a numbered summary of columns chosen by
 * its formula flags, a badge for jumping between services of the same scope, and an optional
 * package banner. Callers must set the service with estimateService() and the host with
 * activity(). Without the service every section renders nothing, and without the activity the
 * badge is skipped. Data is read from the global store. On a store change, only a differing entry
 * for this service's id reloads it and re-renders.
 */
package br.com.pelnolio.pms.ui.components.estimates

import android.content.Context
import android.widget.LinearLayout

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.ColumnFormatted
import br.com.pelnolio.pms.models.extensions.toHoursAndMinutes
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.activities.estimates.EstimateServiceDetailsActivity
import br.com.pelnolio.pms.ui.components.FlexibleHeaderDetails
import br.com.pelnolio.pms.ui.components.MenuPickItem
import br.com.pelnolio.pms.ui.components.PackageBanner
import br.com.pelnolio.pms.ui.components.SiblingBadge
import br.com.pelnolio.pms.ui.extensions.filter
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.DecimalHelper
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.FormulaService
import com.pelnolio.pms.sync.models.Service

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class EstimateServiceHeaderDetails(context: Context) : FlexibleHeaderDetails(context) {
  companion object {
    /**
     * Generated once, when the companion is initialised, so every header instance in the process
     * gives its badge the same view id.
     */
    val siblingBadgeId = LinearLayout.generateViewId()
  }

  private var state = DpmsApplication.redukt.state
  /**
   * Null until estimateService() is called, and each render override returns early while it is
   * null.
   */
  private var estimateService: EstimateService? = null
  private var activity: ReactiveActivity? = null

  override fun rightTitleContent() {
    val estimateService = estimateService ?: return
    renderStaticBadge(estimateService)
  }

  private fun renderStaticBadge(estimateService: EstimateService) {
    val state = DpmsApplication.redukt.state
    val number = estimateService.number
    // Uses the scope attached to the service first and falls back to a lookup by scopeId. A
    // missing scope ends rendering with no badge.
    val scope = estimateService.scope ?: state.scopes[estimateService.scopeId]
    val services = scope?.children(state)?.filter() as List<EstimateService>? ?: return
    // One pick item per sibling service, with the current service marked as selected by matching
    // id.
    val futureList = services.map { MenuPickItem(it.id, it.description.orEmpty(), it.number, it.id == estimateService.id) }.toList()
    // The badge is built only when an activity was supplied, because its click handler finishes
    // that activity.
    val activity = activity ?: return
    DSL.v(SiblingBadge::class.java) {
      val badge: SiblingBadge = Anvil.currentView()
      DSL.id(siblingBadgeId)
      BaseDSL.alignParentRight()
      // Shows the service's position against the sibling count, for example the formatted number
      // followed by "/5" when the scope has five services.
      badge.content(TextFormatter.getNumber(badge.context, number) + "/" + futureList.size)
      badge.siblingList(futureList)
      badge.title(badge.context.getString(R.string.all_services) + " (${futureList.size})")
      badge.subtitle(badge.context.getString(R.string.choose_one) + " " + futureList.size + " " + badge.context.getString(R.string.items).toLowerCase())
      badge.onClickBadge {
        // Picking the current service, or picking from a one-item list, does nothing. Otherwise
        // the current screen is finished before the chosen sibling's details open.
        if (futureList.size > 1 && it.id != estimateService.id) {
          activity.finish()
          EstimateServiceDetailsActivity.open(badge.context, it.id)
        }
      }
    }
  }

  override fun buildContent() {
    val estimateService = estimateService ?: return
    val state = DpmsApplication.redukt.state
    val description = state.contractServices[estimateService.contractServiceId]?.description.orEmpty()
    val eavTemplate = state.eavTemplates[estimateService.eavTemplateId]?.title.orEmpty()
    // Joins the scope number and the service number with an arrow. If the scope is missing, null
    // is passed to TextFormatter as the item number.
    headingOne = getString(R.string.item) + " " + TextFormatter.getNumber(context, state.scopes[estimateService.scopeId]?.number) + "  →  " + getString(R.string.service) + " " + TextFormatter.getNumber(context, estimateService.number)
    headingTwo = description
    headingThree = eavTemplate
    summaryContent = buildSummaryContent(estimateService)
  }

  fun buildSummaryContent(estimateService: EstimateService): Map<Int, ColumnFormatted> {
    val state = DpmsApplication.redukt.state
    val formulaService = estimateService.getFormulaService(state) ?: return emptyMap()
    val contentList = mutableListOf<ColumnFormatted>()

    // The order of the additions fixes the column keys: crew columns, quantity, working hours,
    // total hours, then norm, team target and budget target hours. With the crew columns and
    // quantity visible, quantity gets key 4.
    addCrewPairs(contentList, formulaService, estimateService)

    if (formulaService.quantityVisible) {
      // A visible column is always added, even when its value is null. This holds for every column
      // below.
      val quantity = estimateService.quantity?.let { DecimalHelper.format(state, it) }
      contentList.add(ColumnFormatted("quantity", quantity))
    }
    if (formulaService.workingHoursVisible) {
      val value = estimateService.workingHours?.toHoursAndMinutes("000")?.plus(" h")
      contentList.add(ColumnFormatted("working_hours", value))
    }
    addTotalHours(contentList, formulaService, estimateService)
    if (formulaService.normHoursVisible) {
      val value = estimateService.normHours?.toHoursAndMinutes("000")?.plus(" h")
      contentList.add(ColumnFormatted("norm_hours", value))
    }
    if (formulaService.teamTargetHoursVisible) {
      val value = estimateService.teamTargetHours?.toHoursAndMinutes("000")?.plus(" h")
      contentList.add(ColumnFormatted("team_target_hours", value))
    }
    if (formulaService.budgetTargetHoursVisible) {
      val value = estimateService.budgetTargetHours?.toHoursAndMinutes("000")?.plus(" h")
      contentList.add(ColumnFormatted("budget_target_hours", value))
    }

    // Columns are keyed by their 1-based position
    return contentList.mapIndexed { index, columnFormatted -> (index + 1 to columnFormatted) }.toMap()
  }

  fun addCrewPairs(contentList: MutableList<ColumnFormatted>, formulaService: FormulaService, estimateService: EstimateService) {
    // Both crew flags must be visible, and then all three crew columns are added together.
    if (formulaService.crewSizeVisible && formulaService.crewsVisible) {
      contentList.add(ColumnFormatted("crew_size", estimateService.crewSize?.toString()))
      contentList.add(ColumnFormatted("crew_number", estimateService.crews?.toString()))
      // The worker count is crews times crew size, so 2 crews of 3 gives "6". It is null if either
      // value is missing.
      contentList.add(ColumnFormatted("num_of_workers", estimateService.crews?.let { estimateService.crewSize?.times(it)?.toString() }))
    }
  }

  private fun addTotalHours(contentList: MutableList<ColumnFormatted>, formulaService: FormulaService, estimateService: EstimateService) {
    // All three flags are required, because the total multiplies crew size, crews and working
    // hours.
    if (formulaService.crewSizeVisible && formulaService.crewsVisible && formulaService.workingHoursVisible) {
      // With 2 crews of 3, the working hours are multiplied by 6 before they are formatted as
      // hours. Any null operand leaves the value null.
      val value = estimateService.crews?.let { estimateService.crewSize?.times(it) }?.let { estimateService.workingHours?.times(it) }?.toHoursAndMinutes("000")?.plus(" h")
      contentList.add(ColumnFormatted("total_hours", value))
    }
  }

  override fun extraSection() {
    val estimateService = estimateService ?: return
    // No banner is drawn when the service's package is not found in the store.
    val servicePackage = getPackage(estimateService) ?: return
    DSL.v(PackageBanner::class.java) {
      val banner: PackageBanner = Anvil.currentView()
      BaseDSL.margin(0, banner.context.dp(R.dimen.margin_xx_default), 0, 0)
      BaseDSL.padding(banner.context.dp(R.dimen.padding_large), banner.context.dp(R.dimen.margin_x_medium))
      banner.servicePackage(servicePackage)
    }
  }

  override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
    // Only the entry under this service's id is compared. Changes elsewhere in the state, such as
    // its scope or package, report no change.
    return newState.estimateServices[estimateService?.id] != oldState.estimateServices[estimateService?.id]
  }

  override fun onChanged(state: AppState) {
    this.state = state
    val service = state.estimateServices[estimateService?.id]
    // If the service is gone from the store, the old copy is kept and nothing re-renders.
    if (service != null) {
      estimateService(service)
      render()
    }
  }

  private fun getPackage(service: Service) = DpmsApplication.redukt.state.servicePackages[service.servicePackageId]

  fun estimateService(estimateService: EstimateService) {
    this.estimateService = change(this.estimateService, estimateService)
  }

  fun activity(activity: ReactiveActivity) {
    this.activity = activity
  }
}
