/*
 * Draws an empty-list placeholder with the Anvil DSL inside a relative-layout component. A tinted
 * rounded badge holding an inbox icon sits above a 1dp anchor at the centre, and a one-line title
 * and a one-line subtitle are stacked below that anchor. view() reads the title and subtitle
 * fields on each pass. The title() and subtitle() setters store a new value and then call
 * renderIfChanged().
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.widget.RelativeLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent

import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class EmptyState(context: Context) : RelativeLayoutComponent(context) {

    // Read by view() on each render and stays null until a value is assigned.
    var title: String? = null

    var subtitle: String? = null

    override fun view() {

        relativeLayout {
            // Width and height use the same dimension resource, so the badge is square.
            size(context.dp(R.dimen.empty_warning_group_size), context.dp(R.dimen.empty_warning_group_size))
            id(imageGroupId)
            // The anchor is declared after this group, but RelativeLayout resolves id-based rules
            // across all its children, so the order of declaration does not matter.
            above(referenceViewId)
            centerHorizontal()
            margin(0, 0, 0, context.dp(R.dimen.margin_xx_default))
            backgroundResource(R.drawable.background_cornered_80dp)
            // The tint recolours the rounded background drawable, so the drawable's own colour is
            // not what shows.
            backgroundTintList(ColorStateList.valueOf(context.color(R.color.background_secondary)))
            view {
                size(context.dp(R.dimen.icon_large), context.dp(R.dimen.icon_large))
                centerInParent()
                backgroundResource(R.drawable.ic_inbox_sharp_18dp)
                // The icon is drawn as a tinted background, not as an image source.
                backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_badge)))
            }
        }
        // Invisible centred anchor: the icon sits above it, the texts below it
        view {
            id(referenceViewId)
            size(dip(1), dip(1))
            centerInParent()
        }
        textView {
            id(titleId)
            size(WRAP, WRAP)
            text(title)
            below(referenceViewId)
            centerHorizontal()
            textSize(context.sp(R.dimen.subtitle_text_size))
            // One line with an end ellipsis, so a long title is cut off instead of wrapping and
            // pushing the subtitle down.
            maxLines(1)
            ellipsize(TextUtils.TruncateAt.END)
            textColor(context.color(R.color.text_item_content))
            margin(context.dp(R.dimen.margin_small))
        }
        textView {
            id(subtitleId)
            size(WRAP, WRAP)
            text(subtitle)
            // Anchored to the title's id, so the subtitle moves whenever the title's position or
            // height changes.
            below(titleId)
            centerHorizontal()
            textSize(context.sp(R.dimen.subheading_text_size))
            maxLines(1)
            ellipsize(TextUtils.TruncateAt.END)
            textColor(context.color(R.color.pelnolio_grey))
            margin(context.dp(R.dimen.margin_tiny))
        }
    }

    // Assigning the public title property directly goes through its default setter and triggers no
    // render, whereas this method also calls renderIfChanged().
    fun title(title: String) {
        this.title = change(this.title, title)
        renderIfChanged()
    }

    fun subtitle(subtitle: String) {
        this.subtitle = change(this.subtitle, subtitle)
        renderIfChanged()
    }

    companion object {
        /**
         * These ids are generated once, when the companion is initialised, so every EmptyState
         * instance reuses the same four ids. generateViewId avoids clashes with ids defined in
         * resources.
         */
        val imageGroupId = RelativeLayout.generateViewId()
        val titleId = RelativeLayout.generateViewId()
        val subtitleId = RelativeLayout.generateViewId()
        val referenceViewId = RelativeLayout.generateViewId()
    }


}
