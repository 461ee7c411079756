/*
 * Draws a full-width white strip holding one rounded button that either offers to finish a
 * progress service or shows that it is done. The service arrives through content(), and each
 * render reads the global redukt state to decide whether to draw the button and how. Clicking the
 * open button shows a ConfirmationDialog, and a "yes" answer dispatches doneProgressService
 * through ActionCreator. Until content() has been called, only the empty padded strip is drawn.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.dialogs.ConfirmationDialog
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class PerformanceDoneButtonComponent(context: Context) : RelativeLayoutComponent(context) {

    companion object {
        /**
         * Generated once per process and shared by every instance, so all of them give their
         * button layout the same view id.
         */
        val doneLayoutId = View.generateViewId()
    }

    // Set only through content(); while it is null no button is drawn.
    private var progressService: ProgressService? = null
    // Holds the latest confirmation dialog; each showConfirmDoneDialog call replaces it.
    var dialog: ConfirmationDialog? = null

    override fun view() {
        size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        backgroundColor(Color.WHITE)
        padding(context.dp(R.dimen.padding_xx_default))
        renderDoneButton()
    }

    private fun renderDoneButton() {
        val state = DpmsApplication.redukt.state
        // With no service yet, rendering stops here and leaves the strip empty.
        val progressService = this.progressService ?: return
        if (progressService.isFinishable(state)) return
        // A service counts as done when state says so or while a completion is pending, so the
        // button takes its done look before state confirms it.
        val done = progressService.isDone(state) || progressService.pendingComplete

        linearLayout {
            id(doneLayoutId)
            orientation(LinearLayout.HORIZONTAL)
            size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            padding(context.dp(R.dimen.margin_x_medium))
            // Dark background marks done, light marks open; the icon and text below follow the
            // same flag.
            backgroundResource(if (done) R.drawable.rounded_dark_action_button else R.drawable.rounded_light_action_button)
            gravity(Gravity.CENTER)
            layoutGravity(BaseDSL.MATCH)
            // Anvil runs init once when the view is created, so the listener cannot rely on the
            // captured done flag and must check the service and state again at click time.
            init {
                val view = Anvil.currentView<View>()
                // Only a service that is not done yet can be confirmed as done
                view.setOnClickListener({
                    // Reading the field at click time picks up any service passed to content()
                    // after the listener was attached.
                    val current = this@PerformanceDoneButtonComponent.progressService
                    val currentState = DpmsApplication.redukt.state
                    if (current != null && !(current.isDone(currentState) || current.pendingComplete)) {
                        showConfirmDoneDialog(current)
                    }
                })
            }

            if (!done) {
                imageView {
                    size(context.dp(R.dimen.icon_x_tiny), context.dp(R.dimen.icon_x_tiny))
                    backgroundResource(R.drawable.sharp_check_circle_outline_black_18)
                }
                textView {
                    size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    gravity(Gravity.CENTER)
                    padding(context.dp(R.dimen.padding_small))
                    text(getString(R.string.finish_progress_service))
                    textColor(context.color(R.color.pelnolio_grey))
                }
            } else {
                imageView {
                    size(context.dp(R.dimen.icon_x_tiny), context.dp(R.dimen.icon_x_tiny))
                    backgroundResource(R.drawable.sharp_check_circle_white_18)
                }
                textView {
                    size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    gravity(Gravity.CENTER)
                    padding(context.dp(R.dimen.padding_small))
                    text(getString(R.string.progress_service_is_done))
                    textColor(Color.WHITE)
                }
            }
        }
    }

    internal fun showConfirmDoneDialog(progressService: ProgressService) {
        // The placeholder in the message is filled with "#", the formatted number, a space and the
        // description.
        val message = String.format(context.getString(R.string.done_progress_service_confirm_message),
                "#${TextFormatter.getNumber(context, progressService.number)} ${progressService.description}")
        dialog = ConfirmationDialog(context, message)
        // Only the "yes" event dispatches the action; any other event does nothing here.
        dialog?.onConfirm { event ->
            if (event == "yes") {
                ActionCreator.getInstance().doneProgressService(progressService)
            }
        }
        dialog?.show()
    }

    fun content(progressService: ProgressService) {
        // The field is assigned before renderIfChanged so the render reads the new service.
        this.progressService = change(this.progressService, progressService)
        renderIfChanged()
    }
}
