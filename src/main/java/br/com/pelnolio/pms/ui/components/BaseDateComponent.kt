/*
 * Draws a card with a pair of date fields, the from date and the to date, split by a thin gray
 * vertical divider. Each half shows its label in grey above its date in red, or "-" when that date
 * is null. A tap anywhere in a half calls openDatePicker with that half's current date. Subclasses
 * own the two dates and supply the picker and validation. The activity and callback set here are
 * kept for subclasses to use.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.views.CardViewContainer
import br.com.pelnolio.pms.ui.components.views.TitleTextView
import br.com.pelnolio.pms.utils.TextFormatter
import java.lang.ref.WeakReference
import java.util.Date
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

abstract class BaseDateComponent(context: Context) : LinearLayoutComponent(context) {

    /**
     * Set from string resources in init; the setters below replace them, and view() reads them
     * each time it renders.
     */
    private var fromDateLabel: String
    private var toDateLabel: String

    /**
     * A weak reference does not keep the activity alive, so subclasses must handle it being
     * cleared.
     */
    protected var activity: WeakReference<ReactiveActivity>? = null
    /**
     * Stored for subclasses; nothing in this class invokes it.
     */
    protected var callback: ((Date?, Date?) -> Unit)? = null

    /**
     * A null date renders as "-" in its half.
     */
    abstract var fromDate: Date?
    abstract var toDate: Date?

    private val dividerId = 30

    init {
        fromDateLabel = context.getString(R.string.from)
        toDateLabel = context.getString(R.string.to)
    }

    override fun view() {
        CardViewContainer.create {
            // Container
            DSL.relativeLayout {
                // The card has a fixed 80dp height, and both halves fill it.
                BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, BaseDSL.dip(80))

                // Divider
                DSL.view {                                                                      // Divider view
                    // Both halves anchor to this id with toLeftOf and toRightOf, so it must stay
                    // unique inside this relative layout.
                    DSL.id(dividerId)                                                           // ID
                    BaseDSL.size(BaseDSL.dip(1), ViewGroup.LayoutParams.MATCH_PARENT)           // width = 1dp, height = match_parent
                    // Centring the divider splits the width evenly, because each half is
                    // MATCH_PARENT but clipped at the divider.
                    BaseDSL.centerInParent()                                                    // In center
                    BaseDSL.margin(0, BaseDSL.dip(20), 0, BaseDSL.dip(20))                      // Margin 20dp
                    DSL.backgroundColor(Color.GRAY)                                             // Color gray
                }

                // From state
                DSL.linearLayout {                                                              // LinearLayout
                    BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) // Match Parent
                    BaseDSL.toLeftOf(dividerId)                                                 // Left of divider
                    DSL.gravity(Gravity.CENTER)                                                 // With gravity placed at center
                    DSL.orientation(LinearLayout.VERTICAL)                                      // Vertical orientation
                    // Anvil runs init only when the view is created, so the click listener is
                    // attached once, not on every render.
                    BaseDSL.init {
                        Anvil.currentView<View>().setOnClickListener {
                            // true marks this as the from half.
                            openDatePicker(fromDate, true)
                        }
                    }
                    // The label and the date carry the same action as the whole half, so a tap on
                    // any part of it opens the same picker.
                    TitleTextView.centeredTitle(fromDateLabel, Colors.PELNOLIO_GREY) { openDatePicker(fromDate, true) } // Centered title label with "From"
                    separator()

                    // Title from
                    TitleTextView.centeredTitle(if (fromDate != null) TextFormatter.format(fromDate!!) else "-", Colors.PELNOLIO_RED) { openDatePicker(fromDate, true) } // From date in red, or "-" when not set
                }

                // To state
                DSL.linearLayout {                                                              // LinearLayout
                    BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) // Match Parent
                    BaseDSL.toRightOf(dividerId)                                                // Right of divider
                    DSL.gravity(Gravity.CENTER)                                                 // With gravity placed at center
                    DSL.orientation(LinearLayout.VERTICAL)                                      // Vertical orientation
                    BaseDSL.init {
                        Anvil.currentView<View>().setOnClickListener {
                            // isFromDate is left at its default of false, which marks this as the
                            // to half.
                            openDatePicker(toDate)
                        }
                    }
                    TitleTextView.centeredTitle(toDateLabel, Colors.PELNOLIO_GREY) { openDatePicker(toDate) }       // Centered title label with "To"
                    separator()

                    // Title to
                    TitleTextView.centeredTitle(if (toDate != null) TextFormatter.format(toDate!!) else "-", Colors.PELNOLIO_RED) { openDatePicker(toDate) } // To date in red, or "-" when not set
                }
            }
        }
    }

    /**
     * Adds a 4dp transparent gap between the label and the date.
     */
    private fun separator() {
        DSL.view {
            BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, BaseDSL.dip(4))
            DSL.backgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Stored as a WeakReference so this component does not hold the activity.
     */
    fun activity(activity: ReactiveActivity) {
        this@BaseDateComponent.activity = WeakReference(activity)
    }

    fun onFilterChanged(callback: (Date?, Date?) -> Unit) {
        this@BaseDateComponent.callback = callback
    }

    fun fromDateLabel(fromDateLabel: String) {
        this@BaseDateComponent.fromDateLabel = fromDateLabel
    }

    fun toDateLabel(toDateLabel: String) {
        this@BaseDateComponent.toDateLabel = toDateLabel
    }

    /**
     * isFromDate defaults to false, and the to half depends on that default.
     */
    abstract fun openDatePicker(date: Date?, isFromDate: Boolean = false)

    /**
     * Subclasses decide whether a picked date is accepted for the from side or the to side.
     */
    abstract fun validateDate(date: Date, isFromDate: Boolean): Boolean
}
