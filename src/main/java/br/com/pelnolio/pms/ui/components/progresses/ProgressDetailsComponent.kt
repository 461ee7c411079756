/*
 * Renders the general-content part of a details review for a Progress: the FlexibleEditable passed
 * in by BaseDetailsReview is cast to Progress and handed to a ProgressHeaderDetails child view.
 * The top-level function mounts this component in an Anvil tree.
 */
package br.com.pelnolio.pms.ui.components.progresses

import android.content.Context
import android.view.View

import br.com.pelnolio.pms.ui.components.BaseDetailsReview
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.Anvil
import trikita.anvil.DSL.v

class ProgressDetailsComponent(context: Context) : BaseDetailsReview(context) {
    override fun renderGeneralContent(flexible: FlexibleEditable) {
        // Throws ClassCastException if the item is not a Progress.
        val progress = flexible as Progress
        v(ProgressHeaderDetails::class.java) {
            (Anvil.currentView<View>() as ProgressHeaderDetails).progress(progress)
        }
    }
}

fun progressDetailsComponent(func: ProgressDetailsComponent.() -> Unit) {
    v(ProgressDetailsComponent::class.java, highOrderComponent(func))
}
