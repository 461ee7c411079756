/*
 * Renders a crew calculator: two incrementers for crew size and number of crews, their product as
 * the worker count, an editable working-hours field, and the daily hours (crewSize × crews ×
 * workingHours). The parent pushes starting values through the setters and registers change
 * callbacks. Each user edit writes the private field, fires the matching callback, then calls
 * render() so the derived fields recompute. The derived values are computed inside the
 * renderables, so they are only as current as the last render. The optional activity is forwarded
 * to the working-hours field when set.
 */
package br.com.pelnolio.pms.ui.components.crew

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class CrewComponent(context: Context) : LinearLayoutComponent(context) {

    // Crew size and crews start at 1, the same floor that crewSize() and crews() enforce on input.
    private var crewSize: Int = 1
    private var crews: Int = 1
    private var workingHours: Double = 0.0

    private var crewSizeCallback: ((Int) -> Unit)? = null
    private var crewsCallback: ((Int) -> Unit)? = null
    private var workingHoursCallback: ((Double) -> Unit)? = null

    private var callback: (() -> Unit)? = null
    private var activity: StateActivity? = null

    override fun view() {
        orientation(LinearLayout.VERTICAL)
        gravity(Gravity.CENTER)

        margin(context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_xx_medium))

        crewNumbers()

        crewHours()
    }

    private fun crewNumbers() {
        relativeLayout {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            size(-1, -2)

            linearLayout {
                size(-1, -2)
                orientation(LinearLayout.HORIZONTAL)

                v(
                    IncrementComponent::class.java,
                    Anvil.Renderable {
                        val f = Anvil.currentView<View>() as IncrementComponent

                        // Zero width with weight 0.5 splits the row evenly between the two
                        // incrementers.
                        size(0, -2)
                        weight(0.5f)
                        padding(0, f.context.dp(R.dimen.padding_x_medium))
                        margin(0, 0, f.context.dp(R.dimen.margin_small), 0)

                        f.title(f.context.getString(R.string.crew_size))
                        f.negativeAllowed(false)
                        f.number(crewSize)
                        // The field is updated before the callback and render(), so the callback
                        // sees the new value and the worker and daily-hours fields redraw with it.
                        f.result {
                            crewSize = it
                            crewSizeCallback?.invoke(crewSize)
                            render()
                        }
                    }
                )

                v(
                    IncrementComponent::class.java,
                    Anvil.Renderable {
                        val f = Anvil.currentView<View>() as IncrementComponent

                        size(0, -2)
                        weight(0.5f)
                        padding(0, f.context.dp(R.dimen.padding_x_medium))
                        margin(f.context.dp(R.dimen.margin_tiny), 0, 0, 0)

                        f.title(f.context.getString(R.string.num_of_crews))
                        f.negativeAllowed(false)
                        f.number(crews)
                        f.result {
                            crews = it
                            crewsCallback?.invoke(crews)
                            render()
                        }
                    }
                )
            }

            // Drawn in the RelativeLayout on top of the row and centred, so the multiplier sits
            // between the two incrementers.
            renderImage(R.drawable.ic_multiplier) {
                centerInParent()
            }
        }
    }

    private fun crewHours() {
        renderImage(R.drawable.ic_circle_equal)

        v(
            NumberComponent::class.java,
            Anvil.Renderable {
                val f = Anvil.currentView<View>() as NumberComponent

                size(-1, -2)
                padding(f.context.dp(R.dimen.padding_medium))

                f.title(f.context.getString(R.string.num_of_workers))
                f.subtitle(f.context.getString(R.string.people))
                // Worker count, e.g. crewSize 3 and crews 2 show 6.
                f.value(crewSize * crews)
            }
        )

        renderImage(R.drawable.ic_multiplier)

        v(
            HoursComponent::class.java,
            Anvil.Renderable {
                val f = Anvil.currentView<View>() as HoursComponent

                size(-1, -2)
                padding(f.context.dp(R.dimen.padding_medium))

                f.title(f.context.getString(R.string.working_hours))
                // Forwarded only when activity() has been called; otherwise the hours field is
                // rendered without one.
                activity?.let { it1 -> f.activity(it1) }
                f.value(workingHours)
                // The hours field does not keep the picked value itself; it reports it here, this
                // stores it and re-renders, and that render pushes it back through value().
                f.result {
                    workingHours = it
                    workingHoursCallback?.invoke(workingHours)
                    render()
                }
                f.isEditable(true)
            }
        )

        renderImage(R.drawable.ic_circle_equal)

        v(
            HoursComponent::class.java,
            Anvil.Renderable {
                val f = Anvil.currentView<View>() as HoursComponent

                size(-1, -2)
                padding(f.context.dp(R.dimen.padding_medium))

                f.title(f.context.getString(R.string.daily_hours))
                // Daily hours, e.g. 3 × 2 × 8.0 = 48.0, shown read-only on a different background.
                f.value(crewSize * crews * workingHours)
                f.isEditable(false)
                f.fieldBackground(R.drawable.background_default_white)
            }
        )
    }

    fun activity(activity: StateActivity) {
        this.activity = activity
    }

    // properties runs inside the imageView block, so extra attributes such as centerInParent()
    // apply to this image.
    private fun renderImage(imageResource: Int, properties: (() -> Unit)? = null) {
        imageView {
            val iconSize = context.dp(R.dimen.icon_xx_medium)
            size(iconSize, context.dp(R.dimen.icon_xx_medium))
            backgroundResource(imageResource)

            properties?.invoke()
        }
    }

    fun callback(callback: () -> Unit) {
        this.callback = callback
    }

    fun crewSize(crewSize: Int) {
        // Non-positive input is replaced by 1 and the crewSize callback receives 1; a positive
        // value is stored without firing the callback, and neither path calls render().
        if (crewSize > 0) this.crewSize = crewSize
        else {
            this.crewSize = 1
            crewSizeCallback?.invoke(1)
        }
    }

    fun crews(crews: Int) {
        // Same rule as crewSize(): e.g. 0 or -3 becomes 1 and crewsCallback receives 1.
        if (crews > 0) this.crews = crews
        else {
            this.crews = 1
            crewsCallback?.invoke(1)
        }
    }

    fun workingHours(workingHours: Double) {
        // Stored as given, with no lower bound and no callback.
        this.workingHours = workingHours
    }

    fun crewSizeCallback(callback: (Int) -> Unit) {
        this.crewSizeCallback = callback
    }

    fun crewsCallback(callback: (Int) -> Unit) {
        this.crewsCallback = callback
    }

    fun workingHoursCallback(callback: (Double) -> Unit) {
        this.workingHoursCallback = callback
    }
}
