/*
 * Shows a titled hours value, formatted through TimePayload with an " h" suffix, and when editable
 * opens a TimeWheelPicker capped at MAX_HOUR on tap. The picked result is not stored here: save
 * passes the picked time and clear passes 0.0 to the result callback. The displayed value changes
 * only when value() is called again.
 */
package br.com.pelnolio.pms.ui.components.crew

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.payloads.TimePayload
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.TimeWheelPicker
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class HoursComponent(context: Context) : RelativeLayoutComponent(context) {

    private var title: String = ""
    private var value: Double = 0.0

    private var resultCallback: ((Double) -> Unit)? = null
    private var isEditable: Boolean = false

    // Held weakly so this view does not keep the activity from being collected.
    private var activity: WeakReference<StateActivity>? = null
    private var background: Int = R.drawable.background_field

    override fun view() {
        // The id comes from the companion, so it is generated once and shared by every instance.
        id(timePickerId)
        size(-1, -2)
        backgroundResource(background)
        orientation(LinearLayout.HORIZONTAL)

        textView {
            val titleSize = context.sp(R.dimen.subheading_text_size)
            textSize(titleSize)
            margin(0, 0, 0, context.dp(R.dimen.margin_default))
            text(title)
            textColor(context.color(R.color.font_alternate))
            maxLines(1)
            alignParentStart()
            centerVertical()
        }

        textView {
            val valueSize = context.sp(R.dimen.title_text_size)
            size(-1, -1)
            textSize(valueSize)
            textColor(context.color(R.color.font_basic))
            text(TimePayload.of(value).formatHoursMinutesAndSeconds("000") + " h")
            gravity(Gravity.CENTER)
            layoutGravity(Gravity.CENTER)
            maxLines(1)
            centerInParent()
        }

        // Anvil runs an init block once for the view rather than on every render; the listener
        // reads value at click time, so the picker opens at the latest value.
        if (isEditable) init {
            val view = Anvil.currentView<View>()
            view.setOnClickListener {
                openTimePicker(value)
            }
        }
    }

    fun activity(activity: StateActivity) {
        this.activity = WeakReference(activity)
    }

    // Runs the block, then re-renders this component.
    fun setState(callback: () -> Unit) {
        callback()
        render()
    }

    fun value(value: Double) {
        this.value = value
        // Re-renders right away so the formatted text updates without waiting for the parent's
        // render.
        setState {
            render()
        }
    }

    fun title(title: String) {
        this.title = title
    }

    fun result(callback: (Double) -> Unit) {
        resultCallback = callback
    }

    fun isEditable(isEditable: Boolean) {
        this.isEditable = isEditable
    }

    fun fieldBackground(background: Int) {
        this.background = background
    }

    private fun openTimePicker(time: Double) {
        TimeWheelPicker(context).apply {
                setMaxHour(MAX_HOUR)
                time(time)
                onSaveCallback {
                    // The picker result is converted to Double for the owner; this render() does
                    // not change value.
                    resultCallback?.invoke(it.toDouble())
                    render()
                }
                onClearCallback {
                    resultCallback?.invoke(0.0)
                    render()
                }
        }.show()
    }

    companion object {
        val timePickerId = View.generateViewId()
        /**
         * Upper hour limit handed to the picker.
         */
        const val MAX_HOUR = 999
    }
}
