/*
 * Draws one clickable search-param tag: a text label whose background and color come from two
 * flags, selected and enabled, with selected taking precedence. Clicking an enabled tag flips its
 * selection, reports the param to the onTagClicked callback and redraws. The flag setters call
 * renderIfChanged after updating the field.
 */
package br.com.pelnolio.pms.ui.components.search

import android.content.Context
import android.text.TextUtils
import android.view.View
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.int
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import com.pelnolio.pms.sync.extensions.shrink
import com.pelnolio.pms.sync.models.base.SearchParam
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.WRAP
import trikita.anvil.BaseDSL.init
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.text
import trikita.anvil.DSL.backgroundResource
import trikita.anvil.DSL.ellipsize
import trikita.anvil.DSL.maxLines
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textView

class SearchTagComponent(context: Context) : RelativeLayoutComponent(context) {

    var searchParam: SearchParam? = null
    var tagSelected: Boolean = false
    var enable: Boolean = false
    private var onTagClicked: ((param: SearchParam) -> Unit)? = null

    override fun view() {
        // The label is the param's name passed through shrink with the badge_text_size integer;
        // with no param it is empty.
        val description: String = this.searchParam?.paramName?.shrink(context.int(R.integer.badge_text_size)).orEmpty()

        size(WRAP, WRAP)

        backgroundResource(backgroundResource)

        padding(
                context.dp(R.dimen.padding_medium),
                context.dp(R.dimen.padding_small))

        margin(context.dp(R.dimen.margin_default))

        // Anvil runs init once when the view is created, so the click listener is attached once
        // rather than on every render.
        init {
            Anvil.currentView<View>().setOnClickListener {
                // Disabled tags ignore clicks
                if (enable) {

                    // Selection is flipped before the callback runs, so code reading tagSelected
                    // from the callback sees the new value.
                    tagSelected = !tagSelected

                    searchParam?.let { onTagClicked?.invoke(it) }

                    render()
                }
            }
        }

        textView {
            text(description)
            // Example: a tag that is selected but disabled still gets font_user_drawer text,
            // because tagSelected is checked first.
            textColor(when {
                tagSelected -> color(context, R.color.font_user_drawer)
                enable -> color(context, R.color.font_alternate)
                else -> color(context, R.color.light_grey)
            })
            ellipsize(TextUtils.TruncateAt.END)
            maxLines(1)
        }
    }

    /**
     * Uses the same precedence as the text color: active when selected, status when only enabled,
     * inactive otherwise.
     */
    private val backgroundResource: Int
        get() = when {
            tagSelected -> R.drawable.background_tag_active
            enable -> R.drawable.background_status
            else -> R.drawable.background_tag_inactive
        }

    fun tagSelected(value: Boolean) {
        this.tagSelected = tagSelected change value
        renderIfChanged()
    }

    fun searchParam(value: SearchParam) {
        this.searchParam = value
    }

    fun onTagClicked(init: (SearchParam) -> Unit) {
        this.onTagClicked = init
    }

    fun enable(value: Boolean) {
        this.enable = this.enable change value
        renderIfChanged()
    }

}
