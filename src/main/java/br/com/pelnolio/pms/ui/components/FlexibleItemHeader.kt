/*
 * Builds, with the Anvil DSL, a header for a flexible item: an optional details badge in the top
 * end corner, a one-line title with a second heading and a subtitle stacked below it, and a
 * HeaderBanner at the bottom. view() sets the container's padding and background, then calls the
 * render helpers in a fixed order. The title, heading and subtitle helpers share the text defaults
 * of defaultTextView, and the elements are placed relative to each other through the view IDs held
 * in the companion object. Most displayed values come from the base class; secondBadgeVisibility
 * is held here and decides whether the banner gets its second badge.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.flexibleItem.BaseFlexibleItemHeader
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class FlexibleItemHeader(context: Context) : BaseFlexibleItemHeader(context) {

    // Starts true, so the banner shows its second badge until a caller turns it off through
    // secondBadgeVisibility().
    private var secondBadgeVisibility = true

    override fun view() {
        padding(context.dp(R.dimen.padding_medium))
        backgroundColor(context.color(R.color.background_primary))

        // Without a callback no badge is added, so the header shows no details target.
        if (detailsCallback != null) {
            renderDetailsButton()
        }

        renderTitle()
        renderHeadingTwo()
        renderSubtitle()
        renderBanner()
    }

    private fun renderDetailsButton() {
        linearLayout {
            id(detailsButtonId)
            size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            orientation(LinearLayout.HORIZONTAL)
            alignParentTop()
            alignParentEnd()
            gravity(Gravity.CENTER)
            val horizontalPadding = context.dp(R.dimen.padding_xx_default)
            padding(horizontalPadding, context.dp(R.dimen.padding_x_small))
            backgroundResource(R.drawable.background_status)
            backgroundTintList(ColorStateList.valueOf(context.color(R.color.pastel_light_blue)))

            textView {
                size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                margin(context.dp(R.dimen.margin_small), 0)
                text(getString(R.string.details))
                textSize(context.sp(R.dimen.body_text_size))
                textColor(context.color(R.color.details_badge))
                ellipsize(TextUtils.TruncateAt.END)
                Font.fontWeight(context, FontWeight.W500)
            }

            imageView {
                margin(context.dp(R.dimen.margin_x_small), 0, 0, 0)
                val iconSize = context.dp(R.dimen.icon_xx_tiny)
                size(iconSize, context.dp(R.dimen.icon_xx_tiny))
                backgroundResource(R.drawable.ic_keyboard_arrow_right_24px)
                backgroundTintList(ColorStateList.valueOf(context.color(R.color.details_badge)))
            }
            // Anvil runs init only when the view is created. The listener reads detailsCallback at
            // click time, so a callback set later is used and a null one does nothing.
            init {
                Anvil.currentView<View>().setOnClickListener {
                    detailsCallback?.invoke()
                }
            }
        }
    }

    // Shared defaults for the stacked text rows are full width, a tiny margin, and a single line
    // cut with an ellipsis. properties runs last, so its settings override these defaults, as
    // renderSubtitle does with its larger bottom margin.
    private fun defaultTextView(properties: (() -> Unit)? = null) {
        textView {
            size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            margin(context.dp(R.dimen.margin_tiny))
            ellipsize(TextUtils.TruncateAt.END)
            maxLines(1)

            properties?.invoke()
        }
    }

    private fun renderTitle() {
        defaultTextView {
            id(titleId)
            alignParentTop()
            // Keeps the title from running under the details badge at the top end.
            toLeftOf(detailsButtonId)
            text(title)
            textSize(context.sp(R.dimen.subtitle_text_size))
            textColor(context.color(R.color.font_basic))
            ellipsize(TextUtils.TruncateAt.END)
            maxLines(1)
            Font.fontWeight(context, FontWeight.W500)
        }
    }

    private fun renderHeadingTwo() {
        defaultTextView {
            id(headingTwoId)
            below(titleId)
            text(headingTwo)
            textSize(context.sp(R.dimen.body_text_size))
            textColor(context.color(R.color.text_dark_grey))
            Font.fontWeight(context, FontWeight.W400)
        }
    }

    private fun renderSubtitle() {
        defaultTextView {
            // Replaces the default margin so that the bottom one is margin_default, which leaves
            // space before the banner.
            margin(
                    context.dp(R.dimen.margin_tiny),
                    context.dp(R.dimen.margin_tiny),
                    context.dp(R.dimen.margin_tiny),
                    context.dp(R.dimen.margin_default)
            )
            id(subTitleId)
            below(headingTwoId)
            text(subtitle)
            textSize(context.sp(R.dimen.body_text_size))
            textColor(context.color(R.color.font_alternate))
            Font.fontWeight(context, FontWeight.W400)
        }
    }

    private fun renderBanner() {
        // scopedStatus is checked first. If scopedStatus is false, the badge is "extra" even when
        // revisedStatus is true. If both are true, it is "revised". If scopedStatus is true and
        // revisedStatus is false, there is no badge.
        val secondBadge = if (scopedStatus.not()) {
            "extra"
        } else if (revisedStatus) {
            "revised"
        } else {
            null
        }

        v(HeaderBanner::class.java) {
            val banner = Anvil.currentView<View>() as HeaderBanner

            margin(0, banner.context.dp(R.dimen.margin_xx_default), 0, 0)
            below(subTitleId)
            banner.leftString(templateName)
            // When disciplineIcon or stageStatus is null, the matching setter is not called at
            // all.
            disciplineIcon?.let { banner.leftIcon(it)}
            stageStatus?.let { banner.rightString(it)}
            // When visibility is off, secondBadge is called with null so a reused banner clears
            // its badge.
            banner.secondBadge(if (secondBadgeVisibility) secondBadge else null)
            banner.background(R.drawable.border_two_dp)
            
            // Called after every setter above, so it sees the whole set of values for this pass.
            banner.renderIfChanged()
        }
    }

    // Stores whatever change() returns for the old and new value. renderBanner reads the field on
    // its next pass.
    fun secondBadgeVisibility(secondBadgeVisibility: Boolean) {
        this.secondBadgeVisibility = change(this.secondBadgeVisibility, secondBadgeVisibility)
    }

    // Each ID is generated once per process and shared by every FlexibleItemHeader. The alignment
    // rules in the render helpers refer to these IDs.
    companion object {
        @Suppress("ObjectPropertyName")
        val titleId = RelativeLayout.generateViewId()

        @Suppress("ObjectPropertyName")
        val headingTwoId = RelativeLayout.generateViewId()

        @Suppress("ObjectPropertyName")
        val subTitleId = RelativeLayout.generateViewId()

        @Suppress("ObjectPropertyName")
        val detailsButtonId = RelativeLayout.generateViewId()

    }
}
