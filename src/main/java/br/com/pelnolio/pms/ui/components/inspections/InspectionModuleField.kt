/*
 * A form field that shows which module an inspection targets and opens
 * InspectionModuleFilterActivity so the user can pick it. The host sets it up through
 * inspection(), activity() and editable(). Each value passes through change, but only inspection()
 * calls renderIfChanged, so the other two take effect on the next render. buildContent lays out a
 * title, a one-line summary from getText and an arrow icon. A click listener attached in init
 * reads the current fields at click time.
 */
package br.com.pelnolio.pms.ui.components.inspections

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.activities.inspections.InspectionModuleFilterActivity
import br.com.pelnolio.pms.ui.components.views.FieldScaffold
import br.com.pelnolio.pms.ui.extensions.getString
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class InspectionModuleField(context: Context) : FieldScaffold(context, true) {

    // The ids come from View.generateViewId and live in the companion, so every instance shares
    // the same three ids; they serve both as view ids and as anchors for relative positioning.
    companion object {
        val contentId = View.generateViewId()
        val inspectionId = View.generateViewId()
        val rightOptionId = View.generateViewId()
    }

    // Held weakly so this view does not keep the activity reachable; the click handler does
    // nothing once the activity has been collected.
    private var activity: WeakReference<ReactiveActivity>? = null
    private var inspection: Inspect? = null
    private var editable = true

    fun inspection(inspection: Inspect) {
        this.inspection = change(this.inspection, inspection)
        renderIfChanged()
    }

    override fun buildContent() {

        id(contentId)
        size(MATCH_PARENT, WRAP_CONTENT)
        orientation(LinearLayout.VERTICAL)

        required(true)
        title(getString(R.string.module))

        relativeLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            padding(context.dp(R.dimen.padding_default))

            renderModuleDetails()

            renderRightOption()

        }

        // Anvil runs init only when the view is created, so the listener is attached once; it
        // reads editable, activity and inspection when clicked, not when attached.
        init {
            Anvil.currentView<View>().setOnClickListener {
                if (editable)
                    activity?.get()?.let { reactiveActivity ->
                        inspection?.run {
                            InspectionModuleFilterActivity.open(context, reactiveActivity, this)
                        }

                    }
            }
        }

    }

    private fun renderModuleDetails() {
        textView {
            id(inspectionId)
            size(MATCH_PARENT, WRAP_CONTENT)
            below(FieldScaffold.titleId)
            textSize(context.sp(R.dimen.subheading_text_size))
            margin(context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_small))
            textColor(context.color(R.color.font_alternate))
            margin(0, context.dp(R.dimen.margin_small), 0, context.dp(R.dimen.margin_default))
            text(getText())
            maxLines(1)
        }
    }

    private fun getText() : String {

        val default = getString(R.string.add_module_information)

        // Without an inspection or a requestId, the field shows the add-module prompt instead of a
        // summary.
        inspection ?: return default
        if (inspection?.requestId == null)
            return default

        val state = DpmsApplication.redukt.state

        val feature = InspectionUIHelper.modules(context)[inspection!!.inspectedType]
        // Example: requestId 42, inspectedType "Scope" and a set inspectedId give "<dpmsid>
        // 42・<scoping>・<item> <title>"; an unknown type or a null inspectedId drops that segment.
        val itemCode = inspection?.inspectedId?.let { "・${context.getString(R.string.item)} ${inspection!!.getInspectedTitle(state)}" }

        return "${context.getString(R.string.dpmsid)} ${inspection?.requestId}" +
                "${feature?.let { "・$it" } ?: ""}${itemCode ?: ""}"

    }

    private fun renderRightOption() {
        imageView {
            id(rightOptionId)
            // The arrow is hidden when the field is not editable, matching the click handler,
            // which also ignores clicks then.
            visibility(editable)
            size(context.dp(R.dimen.icon_button_size), context.dp(R.dimen.icon_button_size))
            centerVertical()
            alignParentRight()
            alignParentTop()
            alignParentBottom()
            backgroundResource(R.drawable.ic_keyboard_arrow_right_24px)
        }
    }

    fun activity(activity: ReactiveActivity) {
        this.activity = change(this.activity, WeakReference(activity))
    }

    fun editable(editable: Boolean) {
        this.editable = change(this.editable, editable)
    }

}
