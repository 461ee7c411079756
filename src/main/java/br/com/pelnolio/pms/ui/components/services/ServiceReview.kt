/*
 * Shows a Service as a details review. The general section nests a ServiceHeaderReview for the
 * service. The bottom section adds a divider and a PackageBanner only when the service's package
 * is found in the store state. On store updates, hasChanged compares this flexible's entry in the
 * new and old state. When that entry differs, onChanged repopulates the flexible from the new
 * state.
 */
package br.com.pelnolio.pms.ui.components.services

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.populator.Populator
import br.com.pelnolio.pms.ui.components.BaseDetailsReview
import br.com.pelnolio.pms.ui.components.PackageBanner
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Service
import com.pelnolio.pms.sync.models.ServicePackage
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class ServiceReview(context: Context) : BaseDetailsReview(context) {

    // Anything other than a Service renders no general content.
    override fun renderGeneralContent(flexible: FlexibleEditable) {
        (flexible as? Service)?.let{
            orientation(LinearLayout.VERTICAL)
            serviceHeaderReview {
                service(it)
            }
        } ?: return
    }
    override fun isReview(): Boolean {
        return true
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Only a change to this flexible's own entry counts, so unrelated state updates do not
        // trigger onChanged.
        return newState.getFlexible(flexible) != oldState.getFlexible(flexible)
    }

    override fun onChanged(state: AppState) {
        flexible ?: return
        // Repopulating from the fresh state replaces the held flexible with its up-to-date
        // version.
        flexible(Populator.populate(state, flexible!!) as FlexibleEditable)
    }

    override fun renderBottomContent(flexible: FlexibleEditable) {
        (flexible as Service).let {
            it.getPackage()?.let { pkg ->
                imageView {
                    // A full-width strip, margin_one tall, separating the banner from the content
                    // above.
                    size(MATCH_PARENT, context.dp(R.dimen.margin_one))
                    backgroundResource(R.drawable.performance_divider)
                }
                v(PackageBanner::class.java, Anvil.Renderable {
                    val view: PackageBanner = Anvil.currentView()
                    margin(
                        view.context.dp(R.dimen.margin_large), view.context.dp(R.dimen.margin_x_medium),
                        view.context.dp(R.dimen.margin_large), view.context.dp(R.dimen.margin_large)
                    )
                    view.servicePackage(pkg)
                    view.renderIfChanged()
                })
            }
        }
    }

    // Reads the store's current state at call time, looking the package up by servicePackageId;
    // null when the service has no matching package, which skips the banner.
    private fun Service.getPackage(): ServicePackage? =
        DpmsApplication.redukt.state.servicePackages[this.servicePackageId]
}
