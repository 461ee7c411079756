/*
 * Renders one EAV section as a titled SectionComponent whose body holds one column component per
 * column, each column copied with its column type from the global store's state. Setup calls
 * supply the section, its visibility, editability, the flexible item being edited, a weakly held
 * activity and two callbacks, and column edits and comments reach those callbacks together with
 * their column. As a reactive component it compares this section's entry in sectionsState between
 * the old and new app state, and on a change stores that section's column map in columns, which
 * sets per-column visibility. view() draws nothing until eavSection is set.
 */
package br.com.pelnolio.pms.ui.components.views.sections

import android.content.Context
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.anvil.ReactiveFrameComponent
import br.com.pelnolio.pms.ui.components.views.columns.ComponentsDSL
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import java.lang.ref.WeakReference
import trikita.anvil.DSL.v
import trikita.anvil.DSL.visibility

class EavSectionComponent(context: Context) : ReactiveFrameComponent(context) {

    private var eavSection: EavSection? = null
    /**
     * Keyed by column id; empty until onChanged runs, so at first every column renders visible.
     */
    internal var columns: Map<Int, EavColumn> = mapOf()
    internal var flexibleEditableItem: FlexibleEditable? = null
    internal var callback: ((EavColumn, Any?) -> Unit)? = null
    internal var commentCallback: ((EavColumn, String) -> Unit)? = null
    internal var isEditable: Boolean = false
    internal var sectionVisibility = false
    /**
     * Weak, so this component does not keep the activity alive; once the reference is cleared,
     * renderColumn skips every column.
     */
    private var activity: WeakReference<ReactiveActivity>? = null

    companion object : ComponentsDSL()

    override fun view() {
        val section = eavSection ?: return
        val state = DpmsApplication.redukt.state

        sectionComponent {
            title(section.title)
            visible(this@EavSectionComponent.sectionVisibility)
            body {
                // The section's own columns are not modified; each is copied with its type, e.g. a
                // column with columnTypeId 3 gets state.columnTypes[3], or null if that key is
                // absent.
                section.columns.values.forEach { column -> renderColumn(column.copy(columnType = state.columnTypes[column.columnTypeId])) }
            }
            renderIfChanged()
        }

    }

    /**
     * The editable flag, activity and flexible item come from this section, and visibility comes
     * from the columns map.
     */
    internal fun renderColumn(column: EavColumn) {
        val activity = activity?.get() ?: return
        columnComponent {
            eavColumn(column)
            editable(this@EavSectionComponent.isEditable)
            activity(activity)
            // Columns absent from the current state stay visible
            val currentColumnViewVisibility = this@EavSectionComponent.columns[column.id]?.visible ?: true
            visibility(currentColumnViewVisibility)
            flexibleEditable(this@EavSectionComponent.flexibleEditableItem)
            // If no callback is set, the safe call drops the edit.
            onChange { content -> this@EavSectionComponent.callback?.invoke(column, content) }
            onComment { comment -> this@EavSectionComponent.commentCallback?.invoke(column, comment) }
        }
    }

    fun eavSection(eavSection: EavSection) {
        // The result of change() is stored, as for sectionVisibility and columns, while isEditable
        // and the remaining setters assign directly.
        this.eavSection = change(this.eavSection, eavSection)
    }

    fun sectionVisibility(visible: Boolean) {
        sectionVisibility = change(sectionVisibility, visible)
    }

    fun isEditable(isEditable: Boolean) {
        this.isEditable = isEditable
    }

    fun activity(activity: ReactiveActivity) {
        this.activity = WeakReference(activity)
    }

    fun flexibleContent(flexibleContent: FlexibleEditable) {
        flexibleEditableItem = flexibleContent
    }

    fun onChanged(callback: (EavColumn, Any?) -> Unit) {
        this.callback = callback
    }

    fun onComment(callback: (EavColumn, String) -> Unit) {
        this.commentCallback = callback
    }

    /**
     * Only this section's entry is compared, so updates to other sections do not count as a change
     * here.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return newState.sectionsState[eavSection?.id] != oldState.sectionsState[eavSection?.id]
    }

    override fun onChanged(state: AppState) {
        // Uses id 0 when no section is set, and leaves columns as they are if the state has no
        // entry for the section or that entry has no columns.
        val section = state.sectionsState[eavSection?.id ?: 0]?.columns ?: return

        columns = change(columns, section)
        renderIfChanged()
    }

}

inline fun eavSectionComponent(noinline func: EavSectionComponent.() -> Unit) = v(EavSectionComponent::class.java, highOrderComponent(func))
