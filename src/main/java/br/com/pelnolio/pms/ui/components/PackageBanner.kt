/*
 * An Anvil component that shows a "service package" heading above a HeaderBanner. The banner holds
 * an icon, the package description and a badge with the package's service count. The
 * servicePackage() setter sets hasChanged only when the new package differs from the current one.
 * view() draws nothing until a package is present. The badge count is read from the global
 * application state each time the right-hand content is built.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.views.WhiteGrayedBadge
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ServicePackage
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class PackageBanner(context: Context) : LinearLayoutComponent(context) {

    /**
     * Assigning this property directly does not set hasChanged; only servicePackage() does.
     */
    var servicePackage: ServicePackage? = null

    override fun view() {

        // A null package ends rendering early, so the layout stays empty.
        val pack = servicePackage ?: return

        BaseDSL.size(MATCH_PARENT, WRAP_CONTENT)
        DSL.orientation(LinearLayout.VERTICAL)
        DSL.backgroundColor(context.color(R.color.background_primary))

        DSL.textView {
            BaseDSL.size(MATCH_PARENT, WRAP_CONTENT)
            DSL.textColor(context.color(R.color.font_basic))
            BaseDSL.margin(0,
                    context.dp(R.dimen.margin_default),
                    0,
                    context.dp(R.dimen.margin_x_medium))
            BaseDSL.text(context.getString(R.string.service_package))
            BaseDSL.textSize(context.sp(R.dimen.subtitle_text_size))
            Font.fontWeight(context, FontWeight.W500)
            DSL.maxLines(1)
        }

        DSL.v(HeaderBanner::class.java) {
            Anvil.currentView<HeaderBanner>().apply {
                leftIcon(R.drawable.ic_control_point_duplicate_24)
                // Falls back to a generic string resource when the package has no description.
                leftString(pack.description ?: context.getString(R.string.package_item))
                rightContent {
                    // The count comes from DpmsApplication.redukt.state at render time, so it
                    // reflects whatever state is current when this block runs.
                    val count = pack.countServices(DpmsApplication.redukt.state)
                    DSL.v(WhiteGrayedBadge::class.java) {
                        Anvil.currentView<WhiteGrayedBadge>().apply {

                            BaseDSL.size(WRAP_CONTENT, WRAP_CONTENT)
                            BaseDSL.margin(context.dp(R.dimen.margin_small), 0)
                            BaseDSL.alignParentEnd()

                            textBackground(R.drawable.rounded_border_badge_visible_field)
                            badgeTextColor(context.color(R.color.font_basic))
                            content(count.toString())
                            BaseDSL.centerVertical()
                        }
                    }
                }
                // Called after the icon, the text and the right-hand content are set.
                renderIfChanged()
            }
        }

    }

    fun servicePackage(servicePackage: ServicePackage) {
        // Compares with equals, so passing an equal package leaves hasChanged untouched and no
        // update is flagged.
        if (this.servicePackage == servicePackage)
            return
        this.servicePackage = servicePackage
        hasChanged = true
    }
}
