/*
 * Builds the main overview screen: an action bar with the user's initials, then a column with a
 * notification banner, a label, the selected subproject button and the overview, plus a loading
 * layer shown while the screen is not enabled. The base activity drives it through initialState,
 * mainContent, buildActionBar and the hasChanged/onChanged pair, and onChanged re-renders only
 * when one of four sync fields moves. initialState also starts the update check, and its manager
 * is kept so onStop can remove the install listener.
 */
package br.com.pelnolio.pms.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.payloads.StylePayload
import br.com.pelnolio.pms.ui.activities.base.NavigationActivity
import br.com.pelnolio.pms.ui.components.LoadingLayout
import br.com.pelnolio.pms.ui.components.NotificationBanner
import br.com.pelnolio.pms.ui.components.action_bars.MainActionBar
import br.com.pelnolio.pms.ui.components.action_bars.MenuItem
import br.com.pelnolio.pms.ui.components.navigation_bar.MainNavigationBarLayout
import br.com.pelnolio.pms.ui.components.overview.Overview
import br.com.pelnolio.pms.ui.components.overview.SubprojectsButtonComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.AnvilCleaner
import br.com.pelnolio.pms.utils.UpdatesUtils

import com.google.android.play.core.appupdate.AppUpdateManager
import com.pelnolio.pms.sync.models.AppState

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class MainActivity : NavigationActivity() {

  // Ids are generated once per process and shared by every instance; mainActionBarId links the
  // action bar to the content layout, which is placed below it.
  companion object {
    val mainActionBarId = View.generateViewId()
    val mainActivityLayoutId: Int = View.generateViewId()
  }

  private var appUpdateManager : AppUpdateManager? = null

  // Anvil state and the store's listeners are cleared before super.onCreate, so anything the base
  // setup registers afterwards survives.
  override fun onCreate(savedInstanceState: Bundle?) {
    AnvilCleaner.clean()
    DpmsApplication.redukt.listeners.clear()
    super.onCreate(savedInstanceState)
  }

  override fun initialState() {
    ActionCreator.instance.checkNetwork()
    ActionCreator.instance.verifyAppVersion()
    appUpdateManager = UpdatesUtils
        .checkForUpdate(baseContext, this, mainActivityLayoutId)
  }

  // The result goes on after super so UpdatesUtils sees every request and result code this
  // activity receives.
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    UpdatesUtils.handleUpdatesResult(requestCode, resultCode)
  }

  override fun iconActive() = MainNavigationBarLayout.overviewButtonId

  override fun mainContent() {
    linearLayout {
      id(mainActivityLayoutId)
      size(MATCH, MATCH)
      orientation(LinearLayout.VERTICAL)
      below(mainActionBarId)
      v(NotificationBanner::class.java) { size(MATCH, WRAP) }
      textView {
        size(WRAP, WRAP)
        margin(
            dp(R.dimen.margin_xx_medium),
            dp(R.dimen.margin_medium),
            dp(R.dimen.margin_xx_medium),
            0
        )
        textSize(sp(R.dimen.subheading_text_size))
        text(getString(R.string.selected_subproject))
        textColor(color(R.color.font_more_details))
      }
      v(SubprojectsButtonComponent::class.java) {
        margin(
            dp(R.dimen.margin_xx_medium),
            dp(R.dimen.margin_medium),
            dp(R.dimen.margin_xx_medium),
            0
        )
        // init runs only when Anvil first creates the button, so one listener is attached;
        // isEnable is read on each click, so a tap while the screen is disabled does nothing.
        init {
          Anvil.currentView<View>().setOnClickListener {
            if (isEnable) {
              SubprojectSelectionActivity.open(this@MainActivity, MainActivity::class.simpleName)
            }
          }
        }
      }
      v(Overview::class.java) {
        padding(0, 0, 0, dp(R.dimen.padding_xxx_large))
        margin(
            dp(R.dimen.margin_xx_medium),
            dp(R.dimen.margin_large),
            dp(R.dimen.margin_xx_medium),
            dp(R.dimen.margin_xxx_large)
        )
      }
    }

    v(LoadingLayout::class.java) {
      val loadingLayout = Anvil.currentView<LoadingLayout>()
      // Rebuilt on each render: a syncPercentage of 40 gives the wait text followed by " (40 %)".
      loadingLayout.message(loadingLayout.getString(R.string.wait_load) + " (" + state.syncPercentage + " %)")
      // Visible exactly while the content is disabled.
      visibility(!isEnable)
      loadingLayout.view()
    }
  }

  // Only these four fields are compared; a change anywhere else, such as in the user whose
  // initials the bar shows, returns false.
  override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
    return newState.minAppVersion != oldState.minAppVersion
            || newState.syncPercentage != oldState.syncPercentage
            || newState.stateStarted != oldState.stateStarted
            || newState.isSync != oldState.isSync
  }

  // isEnabled runs before render, so the render reads whatever it updates; invalidateOptionsMenu
  // asks the system to rebuild the options menu.
  override fun onChanged(state: AppState) {
    invalidateOptionsMenu()
    isEnabled(state)
    layout?.render()
  }

  override fun onStop() {
    super.onStop()
    // Null when initialState never ran or checkForUpdate returned nothing, and then the call is
    // skipped.
    appUpdateManager?.unregisterListener(UpdatesUtils.installStateUpdatedListener)
  }

  override fun buildActionBar() {
    v(MainActionBar::class.java) {
      val bar = Anvil.currentView<MainActionBar>()
      id(mainActionBarId)
      bar.leftMenuItem(
          MenuItem(
              icon = R.drawable.ic_short_logo
          )
      )
      bar.style(StylePayload(backgroundColor = R.color.brand_red))
      // The initials call is made only when a user exists and yields initials.
      state.user?.initials()?.let { bar.initials(it) }
      margin(0, 0, 0, dp(R.dimen.margin_default))
      bar.view()
    }
  }

}
