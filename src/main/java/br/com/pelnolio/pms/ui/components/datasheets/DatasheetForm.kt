/*
 * Form for a Datasheet that disallows the first step, takes its name from the datasheet string and
 * renders a DatasheetReviewComponent as its review.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.FormComponent
import br.com.pelnolio.pms.ui.extensions.getString

import com.pelnolio.pms.sync.models.Datasheet

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class DatasheetForm(context: Context) : FormComponent<Datasheet>(context) {

    override val firstStepAllowed: Boolean = false
    override var flexibleName: String? = context.getString(R.string.datasheet)

    override fun renderReview(flexible: Datasheet) {
        // If no activity is held, or its reference yields null, the method returns and nothing is
        // rendered.
        val activity = activity?.get() ?: return
        DSL.v(DatasheetReviewComponent::class.java) {
            val component: DatasheetReviewComponent = Anvil.currentView()
            // The review is visible only while lastStep() is true.
            BaseDSL.visibility(lastStep())
            component.title(component.getString(R.string.review_approval))
            // init runs only when the view is first created, so the flexible is set once, while
            // title and activity are reapplied on each render.
            BaseDSL.init { component.flexible(flexible) }
            component.activity(activity)
        }
    }
}
