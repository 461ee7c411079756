/*
 * Draws a top action bar for a detail screen, with a back arrow and an options menu whose default
 * entries edit, duplicate or delete the shown record. The host configures it through the setter
 * methods. Only flexible triggers a render, so the other setters take effect at the next render.
 * Nothing is drawn until both a live activity and a record are set. Menu actions navigate using
 * the list and form activity classes supplied by the host.
 */
package br.com.pelnolio.pms.ui.components.action_bars

import android.content.Context
import android.content.Intent
import android.view.View
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.payloads.StylePayload
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.dialogs.Confirmation
import br.com.pelnolio.pms.ui.extensions.getString
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.DSL

open class DetailActionBar(context: Context) : FrameLayoutComponent(context) {

    private var title: String? = null

    private var flexible: FlexibleEditable? = null

    private var activity: WeakReference<ReactiveActivity>? = null

    private var listActivityClass: Class<*>? = null

    private var formActivityClass: Class<*>? = null

    private var menuItems: List<MenuItem>? = null

    private var menuVisibility: Boolean = true

    private var extraItems: List<MenuItem> = mutableListOf()

    private var editCallback: ((Int) -> Unit)? = null

    private var style: StylePayload? = null

    override fun view() {
        // The activity is held weakly, so if it has been collected, or either value is unset, the
        // view returns without drawing anything.
        val activity = activity?.get() ?: return
        val flexible = flexible ?: return

        DSL.v(TopActionBar::class.java) {
            with(Anvil.currentView<View>() as TopActionBar) {
                title(this@DetailActionBar.title)

                this@DetailActionBar.style?.also {
                    style(it)
                }

                left(R.drawable.ic_arrow_back_24) {
                    activity.onBackPressed()
                }

                // Hiding the menu drops the right icon, so no option menu can be opened.
                if (this@DetailActionBar.menuVisibility) {
                    right(R.drawable.ic_more_vert_black_24dp) {
                        buildOptionMenu(flexible, activity)
                    }
                }
            }
        }
    }

    internal fun buildOptionMenu(flexible: FlexibleEditable, activity: ReactiveActivity) {
        val menu = OptionMenu(activity)
        // A custom menuItems list replaces the whole default menu, extraItems included.
        menu.menuItems(menuItems ?: defaultMenuItems(flexible, activity))
        menu.show()
    }

    private fun defaultMenuItems(flexible: FlexibleEditable, activity: ReactiveActivity): MutableList<MenuItem> {
        val items = mutableListOf<MenuItem>()

        // Extra items are listed above edit, duplicate and delete.
        items.addAll(extraItems)

        // The edit entry passes the record's id and does nothing if no edit callback was set.
        val default = listOf(
                MenuItem(getString(R.string.edit), callback = {
                    editCallback?.invoke(flexible.id)
                }),

                MenuItem(getString(R.string.duplicate), callback = {
                    // The form is given the id before the store's thread hands it to the copy.
                    backTo(activity)
                    ActionCreator.instance.duplicate(flexible)
                }),

                MenuItem(getString(R.string.delete), callback = {
                    Confirmation.onClick(activity, getString(R.string.are_you_sure_delete)) {
                        // Deletion is dispatched only after the user confirms, and then the screen
                        // returns to the list.
                        ActionCreator.instance.delete(flexible)
                        backToList(activity)
                    }
                })
        )

        items.addAll(default)
        return items
    }

    internal fun backToList(activity: ReactiveActivity) {
        val intent = Intent(activity, listActivityClass)
        // CLEAR_TOP brings an existing list activity to the front and closes the activities above
        // it, including this detail screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
    }

    internal fun backTo(activity: ReactiveActivity) {
        // Duplicating an EstimateService opens the form for the copy; any other record returns to
        // the list.
        if (flexible is EstimateService) {
            goToForm(activity)
        } else {
            backToList(activity)
        }
    }

    private fun goToForm(activity: ReactiveActivity) {
        val intent = Intent(context, formActivityClass)
        intent.putExtra("serviceId", DpmsApplication.redukt.state.nextAvailableId)
        context.startActivity(intent)
        // Finishing the detail activity keeps it out of the back stack behind the form.
        activity.finish()
    }

    fun activity(activity: WeakReference<ReactiveActivity>) {
        this.activity = activity
    }

    fun listActivityClass(clazz: Class<*>) {
        this.listActivityClass = clazz
    }

    fun formActivityClass(clazz: Class<*>) {
        this.formActivityClass = clazz
    }

    fun edit(editCallback: (id: Int) -> Unit) {
        this.editCallback = editCallback
    }

    fun title(title: String) {
        this.title = title
    }

    fun flexible(flexible: FlexibleEditable) {
        // An equal record skips the render, so repeated configuration with the same record does
        // not redraw.
        if (this.flexible == flexible) return

        this.flexible = flexible
        render()
    }

    fun extraItems(extraItems: List<MenuItem>) {
        this.extraItems = extraItems
    }

    fun menuItems(menuItems: List<MenuItem>) {
        this.menuItems = menuItems
    }

    fun menuVisibility(visibility: Boolean) {
        this.menuVisibility = visibility
    }

    fun style(style: StylePayload) {
        this.style = style
    }

}
