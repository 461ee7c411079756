/*
 * Shows a centred column of version, last-sync and publish-date text that re-renders when the app
 * state's last complete sync date changes. initialState seeds the date from
 * DpmsApplication.redukt.state. Later states pass through hasChanged before onChanged hands them
 * to setContent, which stores the date and re-renders. The colour set through color applies to all
 * three text views.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.anvil.ReactiveFrameComponent
import br.com.pelnolio.pms.ui.extensions.getString
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.models.AppState
import java.util.Date
import trikita.anvil.DSL.*

class VersionBar(context: Context) : ReactiveFrameComponent(context) {

    // Null only until setContent first runs; after that it holds either a real date or
    // DateHelper.epoch.
    private var lastSync: Date? = null
    private var textColor: Int? = null

    private fun setContent(state: AppState?) {
        // A null state or missing sync date falls back to epoch, so view can hide the sync line by
        // comparing against it.
        this.lastSync = state?.lastCompleteSyncDate ?: DateHelper.epoch
        this.render()
    }

    override fun view() {
        linearLayout {

            size(WRAP, WRAP)
            orientation(LinearLayout.VERTICAL)

            textView {
                // With no colour set, the text view keeps its default colour.
                textColor?.also {
                    textColor(it)
                }
                gravity(Gravity.CENTER)
                text("${context.getString(R.string.app_name)} ${context.getString(R.string.version)}: 3.16.2-ea")
            }

            if(this@VersionBar.lastSync != null) {

                val date = DateHelper.formatDate(lastSync, DateHelper.DATE_TIME)

                textView {
                    textColor?.also {
                        textColor(it)
                    }
                    gravity(Gravity.CENTER)
                    text("${getString(R.string.last_sync)} $date")
                    // Epoch marks that no sync date was available: the row is still built but
                    // hidden.
                    visibility(this@VersionBar.lastSync != DateHelper.epoch)
                }
            }

            textView {
                textColor?.also {
                    textColor(it)
                }
                gravity(Gravity.CENTER)
                text("${getString(R.string.publish_date)}: 10/02/2022 22:58")
            }

        }
    }

    fun color(color: Int) {
        this.textColor = this.textColor.change(color)
        renderIfChanged()
    }

    override fun initialState() {
        super.initialState()
        setContent(DpmsApplication.redukt.state)
    }

    // Compares only the incoming sync date with the stored one; every other field of the state is
    // ignored here.
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return newState.lastCompleteSyncDate != lastSync
    }

    override fun onChanged(state: AppState) {
        setContent(state)
    }

}
