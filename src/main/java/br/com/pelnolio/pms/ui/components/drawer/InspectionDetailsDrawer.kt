/*
 * A drawer showing the details of one `Inspect` through a `FlexibleRequestDetails` view. The host
 * sets the activity and then the inspect. The inspect is first filled in from the global store
 * state, and that same state decides whether the right menu option appears.
 */
package br.com.pelnolio.pms.ui.components.drawer

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.populator.InspectPopulator
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.FlexibleRequestDetails

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class InspectionDetailsDrawer(context: Context) : Drawer(context) {

    private var activity: ReactiveActivity? = null

    private var inspect: Inspect? = null

    // The same string is used for both states, so the label does not change when the drawer
    // expands.
    override val title: DrawerTitle
        get() {
            val title = context.getString(R.string.inspection_details)
            return DrawerTitle(title, title)
        }

    // The option is visible only when an inspect is set and it is pending in the current store
    // state. With no inspect it is hidden.
    override fun rightOptionVisibility() = inspect?.run {
        isPending(DpmsApplication.redukt.state)
    } ?: false

    // Nothing is drawn until both the activity and the inspect have been set.
    override fun renderContent() {
        val activity = this.activity ?: return
        val inspect = this.inspect ?: return

        v(FlexibleRequestDetails::class.java) {
            val details = Anvil.currentView<FlexibleRequestDetails>()
            size(MATCH, MATCH)

            details.activity(activity)

            // The request is passed on only when it is non-null.
            inspect.request?.run {
                details.request(this)
            }

            details.flexible(inspect as FlexibleEditable)
        }
    }

    // This only stores the activity and does not trigger a render, so call it before `inspect`.
    fun activity(activity: ReactiveActivity?) {
        this.activity = activity
    }

    // The inspect is populated from the current store state before it is stored, and the drawer
    // then redraws.
    fun inspect(inspect: Inspect) {
        val state = DpmsApplication.redukt.state
        this.inspect = change(this.inspect, InspectPopulator.populate(state, inspect))
        renderIfChanged()
    }
}
