/*
 * Builds an editable form for one EAV section of a flexible record: content() creates a scroll
 * view that holds one ColumnFactory per section column. Each edit or comment from a column is sent
 * through ActionCreator as an update action. The flexible passed to the setter is not stored as
 * is; it is replaced by the record that getRecordByUuid returns from the current redukt state.
 * content() renders nothing until section, flexible and a still-reachable activity are all
 * available. The activity is held only through a WeakReference.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.ScrollView

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.views.columns.ColumnFactory
import br.com.pelnolio.pms.ui.components.views.columns.ComponentsDSL

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import java.lang.ref.WeakReference

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class SectionFrame(context: Context) : StepFrame(context, true) {

    var sectionScrollView: ScrollView? = null

    companion object : ComponentsDSL()

    private var flexible: FlexibleEditable? = null
    private var eavSection: EavSection? = null
    private var activity: WeakReference<ReactiveActivity>? = null

    override fun content() {
        val eavSection = eavSection ?: return
        val flexible = flexible ?: return
        // get() yields null once the activity has been garbage-collected, and in that case the
        // form is not built.
        val activity = activity?.get() ?: return

        val state = DpmsApplication.redukt.state

        scrollView {
            sectionScrollView = Anvil.currentView()
            // This scrolls the frame itself, not the scroll view, to the scroll view's top offset.
            sectionScrollView?.run {
                this@SectionFrame.scrollTo(0, top)
            }

            linearLayout {
                size(MATCH_PARENT, MATCH_PARENT)
                orientation(LinearLayout.VERTICAL)

                val left = context.dp(R.dimen.padding_default)
                val top = context.dp(R.dimen.padding_default)
                val right = context.dp(R.dimen.padding_default)
                // The bottom padding is set to bottom_action_bar_height instead of the default
                // padding used on the other sides.
                val bottom = context.dp(R.dimen.bottom_action_bar_height)
                padding(left, top, right, bottom)

                // When columns is null, no column is built, and the columns are built in the order
                // the values map iterates.
                eavSection.columns?.values?.forEach {
                    val columnType = state.columnTypes[it.columnTypeId]
                    // Each column is copied with the column type looked up from state, so the
                    // EavColumn object held in the section is left unchanged.
                    buildColumn(flexible, it.copy(columnType = columnType), activity)
                }
            }
        }
    }

    private fun buildColumn(flexible: FlexibleEditable, eavColumn: EavColumn, activity: ReactiveActivity) {
        // If the record has no value for this column and the column has a non-empty default, the
        // default is dispatched as a content change during rendering; this repeats on each render
        // until the record holds a value.
        if (flexible.getFlexibleColumn(eavColumn.description) == null && !eavColumn.defaultValue.isNullOrEmpty()) {
            contentChanged(eavColumn, eavColumn.defaultValue)
        }

        v(ColumnFactory::class.java) {
            with(Anvil.currentView<ColumnFactory>()) {
                eavColumn(eavColumn)
                editable(true)
                activity(activity)
                flexibleEditable(flexible)
                // Both callbacks go through contentChanged and commentChanged, which read the
                // frame's current flexible field and not the record captured in this call.
                onChange { this@SectionFrame.contentChanged(eavColumn, it) }
                onComment { this@SectionFrame.commentChanged(eavColumn, it) }
                renderIfChanged()
            }
        }
    }

    internal fun contentChanged(column: EavColumn, content: Any?) {
        // An edit is dropped without any error if no flexible has been set.
        val flexible = flexible ?: return
        ActionCreator.getInstance().updateFlexibleColumn(flexible, column, content)
    }

    internal fun commentChanged(column: EavColumn, comment: String) {
        val flexible = flexible ?: return
        ActionCreator.getInstance().updateFlexibleComment(flexible, column, comment)
    }

    // Component Properties
    fun section(section: EavSection) {
        eavSection = change(eavSection, section)
    }

    fun flexible(flexible: FlexibleEditable) {
        // The value stored here is the state's copy of the record, not the argument that was
        // passed in.
        this.flexible = change(this.flexible, updateFlexible(flexible))
    }

    fun activity(activity: ReactiveActivity) {
        // Each call wraps the activity in a new WeakReference, and WeakReference compares by
        // identity, so the new value is never equal to the previous one.
        this.activity = change(this.activity, WeakReference(activity))
    }
    /// End Component Properties

    private fun updateFlexible(flexible: FlexibleEditable?, state: AppState = DpmsApplication.redukt.state): FlexibleEditable? {
        // A null argument is returned unchanged, and no state lookup is made.
        flexible ?: return flexible
        return state.getRecordByUuid(flexible)
    }

}
