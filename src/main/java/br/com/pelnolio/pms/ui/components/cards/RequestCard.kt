/*
 * A card for one request. The request is stored with request(), and buildContent resolves its
 * status, discipline, responsible and child sync state from DpmsApplication.redukt.state into the
 * inherited card fields. hasChanged compares the whole requests map, so any request edit triggers
 * onChanged, but only a request whose id is still present is swapped in and rendered.
 */
package br.com.pelnolio.pms.ui.components.cards

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.item.ListItemFields
import br.com.pelnolio.pms.ui.components.views.SyncTracking

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Request

class RequestCard(context: Context) : FlexibleCard(context) {

    private var request: Request? = null

    /**
     * Passed to SyncTracking.getChildrenState to scope the child sync state.
     */
    private var moduleName: String = ""

    private var isCountVisible = true

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean =
            newState.requests != oldState.requests

    override fun onChanged(state: AppState) {
        state.requests[request?.id]?.let {
            request(it)
            render()
        }
    }

    /**
     * Returns early until request() has been called. drawer is always set to true.
     */
    override fun buildContent() {
        val state = DpmsApplication.redukt.state
        val request = this.request ?: return
        val status = request.getStatus(state)
        discipline = request.discipline ?: state.disciplines[request.disciplineId]
        status?.i18nId?.let { labelStatus = it }
        assignHeadings(request)
        contentBadges = ListItemFields.getFields(context, request)
        responsible = request.getResponsible(state)
        syncState = SyncTracking.getChildrenState(state, request, moduleName)
        drawer = true
    }

    private fun assignHeadings(request: Request) {
        headingOne = request.heading()
        // With the count shown, e.g. a count of 4 gives "4 <items label>". Hidden, it gives an
        // empty heading.
        headingTwo = if(isCountVisible) "${request.count} ${context.getString(R.string.items)}" else ""
        headingThree = request.comments
    }

    fun request(request: Request) {
        this.request = request
    }

    fun moduleName(moduleName: String) {
        this.moduleName = moduleName
    }

    fun isCountVisible(isCountVisible: Boolean) {
        this.isCountVisible = isCountVisible
    }

    override fun isResponsibleVisible() = true
}
