/*
 * Renders a rounded status chip made of a tinted icon and a localized label, both chosen from the
 * status string passed to status(). Three lookups map that string: backgroundStatusColor gives the
 * chip tint, statusColor gives the dot tint and statusLabel gives the text. The in_planning status
 * is further split by the remembered prefix. status() stores its value and triggers a full
 * render(), while statusColor and callback only store their values and take effect on the next
 * render. An unknown string falls back to an orange background, the pending dot color and the raw
 * string as its label.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.text
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.DSL.backgroundResource
import trikita.anvil.DSL.backgroundTintList
import trikita.anvil.DSL.ellipsize
import trikita.anvil.DSL.gravity
import trikita.anvil.DSL.id
import trikita.anvil.DSL.imageResource
import trikita.anvil.DSL.imageTintList
import trikita.anvil.DSL.imageView
import trikita.anvil.DSL.maxLines
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textView

class StatusBadge(context: Context) : LinearLayoutComponent(context) {

    /**
     * Starts as pending, so a badge that is never configured shows the pending look.
     */
    private var status: String = PENDING
    private var callback: (() -> Unit)? = null
    /**
     * Explicit dot tint given as a color int. When set, it overrides statusColor() for every
     * status except extra and revised, which have their own icons and tints.
     */
    private var statusColor: Int? = null
    /**
     * Only compared against PROGRESS_SERVICE_STATUS, to tell apart the two meanings of
     * in_planning.
     */
    private var prefix: String = ""

    override fun view() {
        size(WRAP_CONTENT, WRAP_CONTENT)
        backgroundResource(R.drawable.background_status)
        backgroundTintList(backgroundStatusColor())
        padding(context.dp(R.dimen.padding_small))

        imageView {
            id(statusColorIcon)
            size(context.dp(R.dimen.icon_small), context.dp(R.dimen.icon_small))
            // Extra and revised get their own icons with fixed tints, read from color resources as
            // strings and parsed. Every other status shows a round dot.
            when (status) {
                EXTRA -> {
                    imageResource(R.drawable.ic_new_releases_24dp)
                    imageTintList(ColorStateList.valueOf(Color.parseColor(getString(R.color.label_extra))))
                }
                REVISED -> {
                    imageResource(R.drawable.ic_border_color_24dp)
                    imageTintList(ColorStateList.valueOf(Color.parseColor(getString(R.color.label_revised))))
                }
                else -> {
                    imageResource(R.drawable.ic_fiber_manual_record_black_24dp)
                    imageTintList(statusColor?.let { ColorStateList.valueOf(it) } ?: statusColor())
                }
            }
        }
        textView {
            id(statusId)
            size(WRAP_CONTENT, WRAP_CONTENT)
            margin(context.dp(R.dimen.margin_small), 0)
            textSize(context.sp(R.dimen.body_text_size))
            text(statusLabel())
            textColor(context.color(R.color.font_basic))
            gravity(Gravity.CENTER)
            maxLines(1)
            ellipsize(TextUtils.TruncateAt.END)
            Font.fontWeight(context, FontWeight.W500)

            // Runs on every render, right after the label is configured. It is not a tap handler.
            callback?.invoke()
        }
    }

    /**
     * Groups the statuses into five pastel tints. For example, confirmed and canceled both give
     * light gray, while authorization_pending, which no branch names, gets light orange.
     */
    private fun backgroundStatusColor(): ColorStateList {
        val color = when (status) {
            PENDING -> R.color.pastel_light_yellow
            IN_SCOPING, PLANNED, CONFIRMED, CANCELED -> R.color.pastel_light_gray
            REJECTED -> R.color.pastel_light_red
            IN_PROGRESS, REVISED, IN_PERFORMANCE, IN_PLANNING -> R.color.pastel_light_blue
            APPROVED, DONE -> R.color.pastel_light_green
            else -> R.color.pastel_light_orange
        }.let { context.color(it) }

        return ColorStateList.valueOf(color)
    }

    /**
     * Tint for the default dot icon. Unlike the background, rejected and canceled get different
     * colors here. Example: in_planning with prefix ProgressServiceStatus gives
     * legacy_status_in_planning, and any other prefix gives the in-performance color.
     */
    private fun statusColor(): ColorStateList {
        val color = when (status) {
            PENDING -> R.color.status_pending
            IN_SCOPING, PLANNED, CONFIRMED -> R.color.legacy_status_in_scoping
            IN_PERFORMANCE, IN_PROGRESS -> R.color.legacy_status_in_performance
            APPROVED, DONE -> R.color.legacy_status_approved_done
            REJECTED -> R.color.status_canceled
            CANCELED -> R.color.legacy_status_canceled_rejected
            IN_PLANNING -> {
                if(prefix == PROGRESS_SERVICE_STATUS) {
                    R.color.legacy_status_in_planning
                } else {
                    R.color.legacy_status_in_performance
                }
            }
            else -> R.color.status_pending
        }.let { context.color(it) }

        return ColorStateList.valueOf(color)
    }

    fun status(status: String?, prefix: String? = null) {
        // Returning early when the status is unchanged also means that a new prefix passed with
        // the same status is ignored and no render happens.
        if (this.status == status) {
            return
        }

        // A null status becomes pending. For example, status(null) while pending still re-renders,
        // because "pending" == null is false. A null prefix keeps the previous one, so a prefix
        // stays in effect across later calls.
        this.status = status ?: PENDING
        this.prefix = prefix ?: this.prefix
        render()
    }

    fun statusColor(statusColor: Int) {
        this.statusColor = statusColor
    }

    fun callback(callback: () -> Unit) {
        this.callback = callback
    }

    /**
     * Maps a status to a string resource, sharing labels between similar statuses: in_progress
     * shows the in_performance text and confirmed shows in_scoping. An unmapped value such as
     * "foo" is shown as it is.
     */
    private fun statusLabel(): String {
        return when (status) {
            PENDING -> R.string.pending
            APPROVED -> R.string.approved
            DONE -> R.string.done
            REJECTED -> R.string.rejected
            CANCELED -> R.string.canceled
            IN_SCOPING -> R.string.in_scoping
            PLANNED -> R.string.planned
            IN_PERFORMANCE -> R.string.in_performance
            IN_PROGRESS -> R.string.in_performance
            REVISED -> R.string.revised
            EXTRA -> R.string.extra
            AUTHORIZATION_PENDING -> R.string.pending
            CONFIRMED -> R.string.in_scoping
            IN_PLANNING -> {
                if(prefix == PROGRESS_SERVICE_STATUS) {
                    R.string.in_planning
                } else {
                    R.string.in_performance
                }
            }
            else -> null
        }?.let { context.getString(it) } ?: status
    }

    companion object {
        const val PENDING = "pending"
        const val IN_SCOPING = "in_scoping"
        const val IN_PROGRESS = "in_progress"
        const val REJECTED = "rejected"
        const val CANCELED = "canceled"
        const val APPROVED = "approved"
        const val IN_PERFORMANCE = "in_performance"
        const val PLANNED = "planned"
        const val DONE = "done"
        const val REVISED = "revised"
        const val EXTRA = "extra"
        const val AUTHORIZATION_PENDING = "authorization_pending"
        const val CONFIRMED = "confirmed"
        const val IN_PLANNING = "in_planning"
        const val PROGRESS_SERVICE_STATUS = "ProgressServiceStatus"
        /**
         * Created once in the companion, so all badges share these view ids.
         */
        val statusId = View.generateViewId()
        val statusColorIcon = View.generateViewId()
    }
}
