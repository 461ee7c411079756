/*
 * Builds a full-screen vertical detail screen with the Anvil DSL: an action bar, then a container
 * holding a header and a drawer. Subclasses draw their own parts through four abstract hooks and
 * fill the protected nullable fields that the header reads; a null field skips its part of the
 * header. onClickFlexibleDrawer flips expandedDrawer and re-renders, which hides the header and
 * switches the container background.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.payloads.BadgePayload
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.anvil.ReactiveLinearComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

abstract class FlexibleDetails(context: Context) : ReactiveLinearComponent(context) {

    companion object {
        /**
         * Created once in the companion, so every instance of every subclass uses the same view id
         * for its header.
         */
        val headerId = LinearLayout.generateViewId()
    }

    /**
     * A null heading skips its row; only headingThree is also skipped when empty, so an empty
     * headingOne or headingTwo still draws a blank row.
     */
    protected var headingOne: String? = null
    protected var headingTwo: String? = null
    protected var headingThree: String? = null
    protected var comments: String? = null
    protected var contentBadges: List<BadgePayload>? = null
    /**
     * Each banner field is applied only when non-null, but the banner itself is drawn on every
     * render.
     */
    protected var bannerIcon: Int? = null
    protected var bannerContent: String? = null
    protected var bannerStatus: String? = null
    protected var bannerStatusColor: Int? = null

    var activity: ReactiveActivity? = null
        protected set
    /**
     * False shows the header on the secondary background; true hides it and uses the dark
     * background.
     */
    protected var expandedDrawer = false

    /**
     * Runs on each render; the action bar comes before the container, so in this vertical layout
     * it sits above the header and drawer.
     */
    override fun view() {
        BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        DSL.orientation(LinearLayout.VERTICAL)
        DSL.backgroundColor(context.color(R.color.background_primary))

        buildActionBar()

        DSL.linearLayout {
            DSL.orientation(LinearLayout.VERTICAL)
            if (!expandedDrawer) {
                DSL.backgroundColor(context.color(R.color.background_secondary))
            } else {
                DSL.backgroundColor(context.color(R.color.background_dark))
            }
            header()
            renderDrawer()
        }
    }

    private fun header() {
        DSL.linearLayout {
            DSL.id(headerId)
            // The header is hidden while the drawer is expanded
            BaseDSL.visibility(!expandedDrawer)
            DSL.orientation(LinearLayout.VERTICAL)

            BaseDSL.padding(context.dp(R.dimen.padding_medium), context.dp(R.dimen.margin_large))
            DSL.backgroundColor(context.color(R.color.background_primary))

            buildContent()

            // A relative layout lets headingOne align to the left while rightTitleContent places
            // its own views in the same row.
            DSL.relativeLayout {
                headingOne?.let {
                    renderHeadingOne(it)
                }
                rightTitleContent()
            }

            headingTwo?.let {
                renderHeading(it)
            }

            headingThree?.let {
                if(it.isNotEmpty()) {
                    renderHeading(it) {
                        DSL.textColor(context.color(R.color.font_more_details))
                    }
                }
            }

            renderBanner()

            contentBadges?.let {
                renderBadges(it)
            }

            // A non-empty comment takes two rows: a smaller label from R.string.comments, then the
            // comment text in the default style.
            comments?.let {
                if(it.isNotEmpty()) {
                    renderHeading(context.getString(R.string.comments)){
                        BaseDSL.textSize(context.sp(R.dimen.body_text_size))
                        DSL.textColor(context.color(R.color.font_more_details))
                    }
                    renderHeading(it)
                }
            }
        }
    }

    private fun renderHeadingOne(heading: String) {
        renderHeading(heading) {
            BaseDSL.alignParentLeft()
            BaseDSL.textSize(context.sp(R.dimen.subtitle_text_size))
            DSL.textColor(context.color(R.color.font_basic))
            Font.fontWeight(context, FontWeight.W500)
        }
    }

    /**
     * Every heading is full width, one line, cut with an ellipsis at the end; properties runs last
     * inside the text view, so it overrides the default size and color.
     */
    private fun renderHeading(heading: String, properties: (() -> Unit)? = null) {
        DSL.textView {
            BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            BaseDSL.padding(context.dp(R.dimen.padding_default), context.dp(R.dimen.padding_tiny))
            DSL.text(heading)
            BaseDSL.textSize(context.sp(R.dimen.subheading_text_size))
            DSL.maxLines(1)
            DSL.ellipsize(TextUtils.TruncateAt.END)
            DSL.textColor(context.color(R.color.font_alternate))
            properties?.let { it() }
        }
    }

    private fun renderBadges(contentBadges: List<BadgePayload>) {
        // The renderable runs on each render and passes the current badge list to the BadgeList
        // view.
        DSL.v(BadgeList::class.java, Anvil.Renderable {
            val list = Anvil.currentView<BadgeList>()
            val context = list.context
            DSL.backgroundColor(context.color(R.color.background_primary))
            list.content(contentBadges)
        })
    }

    private fun renderBanner() {
        DSL.v(HeaderBanner::class.java, Anvil.Renderable {
            val banner = Anvil.currentView<HeaderBanner>()
            val context = banner.context
            DSL.margin(0, context.dp(R.dimen.margin_xx_medium))

            bannerIcon?.let {
                banner.leftIcon(it)
            }

            bannerContent?.let {
                banner.leftString(it)
            }

            bannerStatus?.let {
                banner.rightString(it)
            }

            bannerStatusColor?.let {
                banner.rightIconColor(it)
            }

            banner.background(R.drawable.border_two_dp)
            banner.renderIfChanged()
        })
    }

    fun activity(activity: ReactiveActivity?) {
        this.activity = activity
    }

    /**
     * render() runs view() again, so header visibility and the container background follow the new
     * state.
     */
    fun onClickFlexibleDrawer() {
        expandedDrawer = !expandedDrawer

        this.render()
    }

    /**
     * Hook order in view(): buildActionBar first, then buildContent at the top of the header,
     * rightTitleContent in the title row, and renderDrawer after the header.
     */
    abstract fun buildActionBar()

    abstract fun renderDrawer()

    abstract fun buildContent()

    abstract fun rightTitleContent()

}
