/*
 * Creates a new service under a scope or progress parent, then lets the user choose whether to
 * edit it as a single item or as a package. The parent id and the parent's simple class name
 * travel in the intent extras. The service is created once in `onCreate`, before any layout. The
 * selection then routes to the estimate editors for a `Scope` parent or to the progress editors
 * for a `Progress` parent, and this screen closes.
 */
package br.com.pelnolio.pms.ui.activities.services

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.components.services.SelectServiceLayout

import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.Service

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL.*

class SelectServiceActivity : ReactiveActivity() {
    private var parentId: Int? = null
    private var parentType: String = ""
    private var service: Service? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // `getInt` returns 0 when the key is missing, so `parentId` is null only when the intent
        // has no extras at all.
        this.parentId = this.intent.extras?.getInt(PARENT_ID)
        this.intent.extras?.getString(PARENT_TYPE)?.let { this.parentType = it }
        val parentId = this.parentId ?: return

        // When `Service.new` yields null, nothing is dispatched and `content` draws no layout.
        val service = Service.new(state, parentId, this.parentType)
        this.service = service
        service?.let {
            ActionCreator.instance.create(it)
        }
    }

    companion object {
        const val PARENT_ID = "parentId"
        const val PARENT_TYPE = "parentType"

        fun open(context: Context, parentId: Int, parentSimpleName: String?) {
            val intent = Intent(context, SelectServiceActivity::class.java)
            intent.putExtra(PARENT_ID, parentId)
            intent.putExtra(PARENT_TYPE, parentSimpleName)
            context.startActivity(intent)
        }
    }

    override fun content() {
        val service = this.service ?: return
        v(SelectServiceLayout::class.java) {
            val layout = Anvil.currentView<SelectServiceLayout>()
            size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layout.activity(this@SelectServiceActivity)
            layout.flexibleName(this@SelectServiceActivity.getString(R.string.service))
            layout.onItemSelected {
                // Selections are matched against the localized labels of the two choices.
                if (it == getString(R.string.single_item)) {
                    openServiceActivity(service)
                } else if(it == getString(R.string.package_item)) {
                    openServicePackageActivity(service)
                }

                // The screen closes after any selection, even one that matches neither label.
                finish()
            }
        }
    }

    fun openServiceActivity(service: Service) {
        // Any parent type other than `Scope` or `Progress` opens no editor.
        if (this@SelectServiceActivity.parentType == Scope::class.simpleName) {
            EstimateServiceEditActivity.open(this@SelectServiceActivity, service.id)
        } else if (this@SelectServiceActivity.parentType == Progress::class.simpleName) {
            ProgressServiceEditActivity.open(this@SelectServiceActivity, service.id)
        }
    }

    fun openServicePackageActivity(service: Service) {
        if (this@SelectServiceActivity.parentType == Scope::class.simpleName) {
            // The discipline id is taken from the parent record. A missing parent passes null,
            // which the editor then reads as 0.
            val scope = this.parentId?.let { state.scopes[it] }
            EstimateServicePackageEditActivity.open(this@SelectServiceActivity, service.id, scope?.getDisciplineId(state))
        } else if (this@SelectServiceActivity.parentType == Progress::class.simpleName) {
            val progress = this.parentId?.let { state.progresses[it] }
            ProgressServicePackageEditActivity.open(this@SelectServiceActivity, service.id, progress?.getDisciplineId(state))
        }
    }

    override fun buildActionBar() {
        v(TopActionBar::class.java) {
            val bar = Anvil.currentView<TopActionBar>()
            bar.title(bar.context.getString(R.string.create) + " " + bar.context.getString(R.string.service))
            // The back arrow uses the normal back handling; the service already created in
            // `onCreate` is left as is.
            bar.left(R.drawable.ic_arrow_back_24) { onBackPressed() }
        }
    }
}
