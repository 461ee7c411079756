/*
 * Builds and shows toasts whose content is a ToastView. show() centres a message with a chosen
 * icon, and error() shows a long, coloured error toast raised above the bottom edge. Each call
 * replaces the toast property with the newest Toast.
 */
package br.com.pelnolio.pms.ui.toast

import android.content.Context
import android.view.Gravity
import android.widget.Toast

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp

object StandardToast {
    /**
     * These values are passed to ToastView as the icon's drawable level.
     */
    const val ICON_TYPE_CANCEL = 0
    const val ICON_TYPE_WARNING = 1
    const val ICON_TYPE_OK = 2
    const val ICON_TYPE_ERROR = 3

    var toast: Toast? = null
        private set

    /**
     * Resolves the string resource, then delegates with the same defaults.
     */
    fun show(
        context: Context,
        messageId: Int,
        iconType: Int = ICON_TYPE_OK,
        duration: Int = Toast.LENGTH_SHORT
    ) = show(context, context.getString(messageId), iconType, duration)

    fun show(context: Context, message: String, iconType: Int = ICON_TYPE_OK, duration: Int = Toast.LENGTH_SHORT) {
        toast = Toast(context).apply {
            setGravity(Gravity.CENTER_VERTICAL, 0, 0)
            setDuration(duration)
            view = ToastView(context, iconType, message)
            show()
        }
    }

    fun error(context: Context, message: String) {
        toast = Toast(context).apply {
            setGravity(Gravity.BOTTOM, 0, context.dp(R.dimen.margin_x_huge))
            setDuration(Toast.LENGTH_LONG)
            view = ToastView(context, ICON_TYPE_ERROR, message, context.color(R.color.status_canceled), context.color(R.color.font_light))
            show()
        }
    }
}
