/*
 * Shows a read-only summary of an inspection: its template title, a request line built like the
 * module field's text, the formatted inspection date and the responsible employee's full name.
 * Each of the last three is hidden when its value is missing. In its BaseDetailsReview overrides,
 * hasChanged compares the stored inspection by id between two app states. onChanged repopulates it
 * from the new state through InspectPopulator before rendering again.
 */
package br.com.pelnolio.pms.ui.components.inspections

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.populator.InspectPopulator
import br.com.pelnolio.pms.ui.components.BaseDetailsReview
import br.com.pelnolio.pms.utils.TextFormatter
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class InspectionReview(context: Context) : BaseDetailsReview(context) {

    override fun renderGeneralContent(flexible: FlexibleEditable) {
        // Precondition: flexible must be an Inspect; any other type makes this unchecked cast
        // throw ClassCastException.
        val inspection = flexible as Inspect

        linearLayout {

            orientation(LinearLayout.VERTICAL)
            padding(context.dp(R.dimen.margin_large))

            generalInformation(inspection)

        }

    }

    private fun generalInformation(inspection: Inspect) {

        val state = DpmsApplication.redukt.state

        // Type keys missing from the modules map give null, which drops the module segment from
        // the request line.
        val feature = InspectionUIHelper.modules(context)[inspection.inspectedType]
        val itemCode = inspection?.inspectedId?.let { "・${context.getString(R.string.item)} ${inspection!!.getInspectedTitle(state)}" }
        val msInitialDate = inspection.inspectDate?.let { TextFormatter.format(it) }
        // An unknown responsibleId gives no employee, which hides the name row below.
        val manager = state.employees[inspection.responsibleId]

        textView {
            size(MATCH_PARENT, WRAP_CONTENT)
            textSize(context.sp(R.dimen.title_text_size))
            textColor(context.color(R.color.font_alternate))
            margin(0, context.dp(R.dimen.margin_small), 0, context.dp(R.dimen.margin_default))
            text(inspection.eavTemplate?.title ?: "")
            maxLines(1)
        }

        textView {
            size(MATCH_PARENT, WRAP_CONTENT)
            textSize(context.sp(R.dimen.subheading_text_size))
            textColor(context.color(R.color.font_alternate))
            margin(0, context.dp(R.dimen.margin_small), 0, context.dp(R.dimen.margin_default))
            visibility(inspection.requestId != null)
            text("${context.getString(R.string.dpmsid)} ${inspection.requestId}" +
                    "${feature?.let { "・$it" } ?: ""}${itemCode ?: ""}")
            maxLines(1)
        }

        textView {
            size(MATCH_PARENT, WRAP_CONTENT)
            textSize(context.sp(R.dimen.subheading_text_size))
            textColor(context.color(R.color.font_alternate))
            margin(0, context.dp(R.dimen.margin_small), 0, context.dp(R.dimen.margin_default))
            visibility(msInitialDate != null)
            text(msInitialDate)
            maxLines(1)
        }

        textView {
            size(MATCH_PARENT, WRAP_CONTENT)
            textSize(context.sp(R.dimen.subheading_text_size))
            textColor(context.color(R.color.font_alternate))
            margin(0, context.dp(R.dimen.margin_small), 0, context.dp(R.dimen.margin_default))
            visibility(manager?.fullName != null)
            text(manager?.fullName)
            maxLines(1)
        }

    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Returns false when the shown object is null or not an Inspect.
        val inspection = flexible as? Inspect ?: return false

        // Compares the entries for this id with equals; an inspection added or removed between the
        // two states also counts as changed.
        return newState.inspects[inspection.id] != oldState.inspects[inspection.id]
    }

    override fun onChanged(state: AppState) {
        // The safe cast turns a missing or non-Inspect result into null, which updateContent
        // ignores.
        updateContent(state.getFlexible(flexible) as? Inspect, state)
    }

    private fun updateContent(flexible: Inspect?, state: AppState) {
        flexible ?: return
        // The populated result replaces the shown object before renderIfChanged, so the redraw
        // uses data filled in from the current state.
        this.flexible(InspectPopulator.populate(state, flexible) as FlexibleEditable)
        renderIfChanged()
    }

    override fun isReview() = true

}
