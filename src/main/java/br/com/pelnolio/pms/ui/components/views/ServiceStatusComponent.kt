/*
 * Shows a service's schedule deviation as an icon beside bold text. content takes a signed count,
 * and formatStatusContent turns it into a status code and a label. The resulting pair is stored,
 * and render is requested only when it differs from the stored one. view adds nothing until
 * content has been set at least once.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.Colors
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.extensions.bold
import br.com.pelnolio.pms.ui.extensions.getString
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class ServiceStatusComponent(context: Context) : LinearLayoutComponent(context) {

    companion object {
        /**
         * Status codes held in the first element of the content pair; view picks the icon from
         * them.
         */
        const val DELAYED = -1
        const val ON_TIME = 0
        const val IN_ADVANCE = 1
    }

    private var content: Pair<Int, String>? = null

    override fun view() {
        content?.let {
            BaseDSL.size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            DSL.orientation(LinearLayout.HORIZONTAL)
            DSL.gravity(Gravity.CENTER)
            DSL.imageView {
                BaseDSL.size(BaseDSL.dip(25), BaseDSL.dip(25))
                // Any code other than DELAYED or IN_ADVANCE, which in practice is ON_TIME, gets
                // the green alarm icon.
                when (it.first) {
                    DELAYED -> DSL.backgroundResource(R.drawable.ic_status_service_delayed_red)
                    IN_ADVANCE -> DSL.backgroundResource(R.drawable.ic_status_service_advanced_blue)
                    else -> DSL.backgroundResource(R.drawable.ic_alarm_on_green_24px)
                }
            }
            DSL.textView {
                BaseDSL.size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                DSL.gravity(Gravity.CENTER)
                BaseDSL.padding(BaseDSL.dip(4), BaseDSL.dip(4))
                DSL.text(it.second)
                DSL.textColor(Colors.TEXT_DEFAULT_BLACK)
                bold()
            }
        }
    }

    fun content(content: Int) {
        val innerContent = formatStatusContent(content)
        // Pair equality compares both the code and the text, so passing the same count again skips
        // the re-render.
        if (this.content == innerContent) {
            return
        }
        this.content = innerContent
        render()
    }

    /**
     * Sign chooses the status and the magnitude goes into the text. For example, -5 gives
     * (DELAYED, "5 " + delayed), 3 gives (IN_ADVANCE, "3 " + in_advance), and 0 gives (0,
     * on_time).
     */
    fun formatStatusContent(value: Int): Pair<Int, String> {
        return when {
            value < 0 -> Pair(DELAYED, "${Math.abs(value)} ${getString(R.string.delayed)}")
            value > 0 -> Pair(IN_ADVANCE, "${Math.abs(value)} ${getString(R.string.in_advance)}")
            else -> Pair(0, getString(R.string.on_time))
        }
    }
}
